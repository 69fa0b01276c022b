/*
 * Category entry with two image strings, name, ids, a total string and an isSelect boolean that
 * starts false.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class BookStackSex implements Serializable {

    public String cate_img2;
    public String cate_img;
    public String cate_name;
    public String id;
    public String is_show;
    public String p_id;
    public boolean isSelect;
    public String total;
}
