/*
 * Holds a list of MessageDetail entries and an int total.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Message implements Serializable {
    public ArrayList<MessageDetail> list;
    public int total;

}
