/*
 * Pairs a list of BookRack entries with one SignData object.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BookRackList implements Serializable{

    public ArrayList<BookRack> list;
    public SignData signData;
}
