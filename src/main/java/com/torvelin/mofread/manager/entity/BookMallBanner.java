/*
 * Serializable banner entry made entirely of String fields, including image, push and wk URLs and
 * an order value.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class BookMallBanner implements Serializable {
    public String book_id;
    public String book_type;
    public String id;
    public String img_url;
    public String order;
    public String push_url;
    public String wk_url;
    public String type;
}
