/*
 * Serializable record of one chapter's text and metadata; begin and len are longs, and every other
 * field, including order and is_vip, is a String.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class BookContent implements Serializable {
    public String addtime;
    public String article_idx;
    public String author;
    public long begin;
    public String book_id;
    public String book_status;
    public String content;
    public String id;
    public String is_vip;
    public long len;
    public String order;
    public String title;
    public String curl_lid;
}
