/*
 * Combines GiveRewardDetail records, GiveRewardGiftDetail entries and one BookAuthorDetail into
 * one serializable object.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GiveReward implements Serializable {
    public ArrayList<GiveRewardDetail> list;
    public ArrayList<GiveRewardGiftDetail> giftList;
    public BookAuthorDetail info;
}
