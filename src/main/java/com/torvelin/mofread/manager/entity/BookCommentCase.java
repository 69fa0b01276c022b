/*
 * Pairs a BookInfo with its BookComment and a separate string total.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class BookCommentCase implements Serializable {
    public BookInfo book;
    public BookComment comment;
    public String total;
}
