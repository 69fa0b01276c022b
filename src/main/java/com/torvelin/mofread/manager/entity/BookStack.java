/*
 * Keeps paired category and banner lists, one pair under man_ names and one under woman_ names.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BookStack implements Serializable {
    public ArrayList<BookStackSex> man_cate;
    public ArrayList<BookStackBanner> man_cate_banner;
    public ArrayList<BookStackSex> woman_cate;
    public ArrayList<BookStackBanner> woman_cate_banner;
}
