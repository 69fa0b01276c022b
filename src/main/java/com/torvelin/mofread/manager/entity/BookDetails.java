/*
 * Bundles a book's BookInfo, volume catalogue, first and last entries, recommendations, comments
 * and share data into one serializable object.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BookDetails implements Serializable {
    public BookInfo book_info;
    public BookCatalogue book_volume;
    public BookCatalogueDetail first_data;
    public BookCatalogueDetail last_data;
    public String mark_num;
    public class isMark implements Serializable{
        public String id;
        public String last_id;
    }
    /**
     * Typed with BookContentDetail.isMark, so mark data has one shared type across both detail
     * classes.
     */
    public BookContentDetail.isMark is_mark;
    public ArrayList<BookInfo> recommend;
    public BookComment comment;
    public String pay_user;
    public String likes_num;
    public boolean isLike;
    public ShareData shareData;

}
