/*
 * Four independent lists of BookInfo, one each for click, gift, pot and sell data.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BookStackRank implements Serializable {

    public ArrayList<BookInfo> click_data;
    public ArrayList<BookInfo> gift_data;
    public ArrayList<BookInfo> pot_data;
    public ArrayList<BookInfo> sell_data;
}
