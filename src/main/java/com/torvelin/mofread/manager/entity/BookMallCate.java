/*
 * Category entry of five String fields: cate_img, cate_name, id, is_show and p_id.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class BookMallCate implements Serializable {
    public String cate_img;
    public String cate_name;
    public String id;
    public String is_show;
    public String p_id;
}
