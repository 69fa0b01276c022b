/*
 * Serializable entry that nests a BookInfo alongside ids, times and flags for one book.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class BookRack implements Serializable {
    public String addtime;
    public String article_id;
    public String book_id;
    public String chapter_idx;
    public String id;
    public BookInfo info;
    /**
     * The boolean isDel and the string is_del are independent fields; nothing here keeps them in
     * step.
     */
    public boolean isDel;
    public String is_del;
    public String is_mark;
    public String last_id;
    public String lasttime;
    /**
     * Plain int, so it reads 0 until set.
     */
    public int position;
    public String uid;
    public String updatetime;
}
