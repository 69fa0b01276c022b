/*
 * Pairs a category name with a web URL, both as strings.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class HomeCateUrl implements Serializable {

    public String cate_name;
    public String web_url;
}
