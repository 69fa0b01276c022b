/*
 * Serializable record describing one book, held entirely as String fields, so numeric-looking
 * values such as book_len, hot or book_coin must be parsed by callers before any arithmetic.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class BookInfo implements Serializable {
    public String addtime;
    public String banner_url;
    public String book_author;
    public String book_coin;
    public String book_desc;
    public String book_from;
    public String book_img;
    public String book_len;
    public String book_name;
    public String book_real_name;
    public String book_sign;
    public String book_status;
    public String book_type;
    public String book_web_id;
    public String cate_id;
    public String cate_type;
    public String hot;
    public String id;
    public String is_check_up;
    public String is_new;
    public String is_over;
    public String is_short_book;
    public String is_show;
    public String is_show_rank;
    public String book_id;
    public String last_update;
    /**
     * These three need_sub_zjbh fields are separate strings; nothing here relates them or gives
     * them a default other than null.
     */
    public String need_sub_zjbh;
    public String need_sub_zjbh_2;
    public String need_sub_zjbh_3;
    public String resource;
    public String title;
    public String book_img_cdn;
    public String copyright;

}
