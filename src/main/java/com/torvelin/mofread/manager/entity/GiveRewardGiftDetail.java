/*
 * Gift entry of id, imageurl, name and val strings plus an isShowBg flag.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class GiveRewardGiftDetail implements Serializable {
    public String id;
    public String imageurl;
    public String name;
    public String val;
    public boolean isShowBg;
}
