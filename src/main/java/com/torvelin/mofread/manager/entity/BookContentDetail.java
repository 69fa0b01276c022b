/*
 * Aggregates a BookContent article, its BookInfo, purchase flags, mark ids, catalogue, share data
 * and an int comment count into one serializable object.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class BookContentDetail implements Serializable {
    public BookContent article;
    public BookInfo book_info;
    public String can_use_coins;
    public boolean is_buy_book;
    public boolean is_buy;
    /**
     * Non-static inner class, so plain Java code can only create an isMark through an enclosing
     * BookContentDetail instance.
     */
    public class isMark implements Serializable{
        public String id;
        public String last_id;
    }
    public isMark is_mark;
    public String last_id;
    public boolean need_pay;
    public String next_id;
    public String unit;
    public String uid;
    public BookCatalogue bookCatalogue;
    public String manual_follow_type;
    public String force_follow;
    public ShareData shareData;
    public boolean isLike;
    public int comment_count;
}
