/*
 * Named section with a position id and a list of BookMallBookInfo entries.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BookMallBook implements Serializable {

    public String name;
    public String pos_id;
    public ArrayList<BookMallBookInfo> list;


}
