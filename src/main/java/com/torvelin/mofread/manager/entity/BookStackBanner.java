/*
 * Serializable banner entry with the same eight String fields as BookMallBanner, kept as a
 * separate type.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class BookStackBanner implements Serializable {

    public String book_id;
    public String book_type;
    public String id;
    public String img_url;
    public String order;
    public String push_url;
    public String wk_url;
    public String type;

}
