/*
 * Holds one book's list fields as strings; with private fields, no setters and no constructor,
 * values can only get in by reflection, as Gson does.
 */
package com.torvelin.mofread.common.bean;

/**
 * A book in a list (ranking, category). is_over "1" means still being written.
 */
public class BookBean {
    private String id;
    private String book_name;
    private String book_img;
    private String book_desc;
    private String book_sign;
    private String book_author;
    private String is_over;
    private String book_len;

    public String getId() {
        return id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getBook_img() {
        return book_img;
    }

    public String getBook_desc() {
        return book_desc;
    }

    public String getBook_sign() {
        return book_sign;
    }

    public String getBook_author() {
        return book_author;
    }

    public String getIs_over() {
        return is_over;
    }

    public String getBook_len() {
        return book_len;
    }
}
