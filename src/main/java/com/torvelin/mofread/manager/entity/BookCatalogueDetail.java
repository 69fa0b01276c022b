/*
 * Serializable record of one catalogue entry, mostly strings plus a long len; isShow starts false
 * like any unset boolean field.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class BookCatalogueDetail implements Serializable {
    public String author;
    public long len;
    public String id;
    public String book_id;
    public String addtime;
    public String addtime_str;
    public String is_vip;
    public String title;
    public String vip;
    public boolean isShow;
}
