package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

/**
 * Serializable book listing made of String fields, with book_sign_arr as the one String array
 * beside the single book_sign string.
 */
public class BookMallBookInfo implements Serializable {
    public String book_url;
    public String book_author;
    public String book_desc;
    public String book_img;
    public String book_img_cdn;
    public String book_len;
    public String book_name;
    public String book_short_desc;
    public String book_sign;
    public String money;
    public String renqi;
    public String gray;
    public String is_over;
    public String id;
    public String is_show;
    public String discount_money;
    public String limit_free_time;
    /**
     * An array rather than a list; it stays null unless filled, so callers must check before
     * iterating.
     */
    public String[] book_sign_arr;
    public String zh_pos_name;
    public String read_num;
    public String tag_one;
}
