/*
 * Plain serializable holder of three string fields: book_author, book_author_logo and
 * can_use_coins.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class BookAuthorDetail implements Serializable {
    public String book_author;
    public String book_author_logo;
    public String can_use_coins;
}
