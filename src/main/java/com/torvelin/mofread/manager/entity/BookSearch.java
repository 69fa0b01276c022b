/*
 * Holds hot-search entries and result listings, with results reusing BookMallBookInfo.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BookSearch implements Serializable {

    /**
     * Non-static inner class pairing a search key with a count string.
     */
    public class BookHotSearch implements Serializable{
        public String count;
        public String search_key;
    }
    public ArrayList<BookHotSearch> search_hot;
    public ArrayList<BookMallBookInfo> list;
}
