/*
 * Groups banner, category and book-section lists with a type string into one serializable object.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BookMall implements Serializable {
    public ArrayList<BookMallBanner> banner;
    public ArrayList<BookMallCate> cates;
    public ArrayList<BookMallBook> info;
    public String type;
}
