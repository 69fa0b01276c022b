/*
 * Serializable entry of four strings: book_id, title, desc and img.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class BookMallFindDetail implements Serializable {
    public String book_id;
    public String title;
    public String desc;
    public String img;
}
