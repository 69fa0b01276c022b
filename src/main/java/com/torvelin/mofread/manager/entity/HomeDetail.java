/*
 * Holds two lists: HomeCateUrl entries in cates and HomeNewActivity entries in activity_show.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDetail implements Serializable {

    public ArrayList<HomeCateUrl> cates;
    public ArrayList<HomeNewActivity> activity_show;
}
