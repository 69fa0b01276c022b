/*
 * Holds a list of BookCommentDetail entries with a total kept as a string.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BookComment implements Serializable {
    public ArrayList<BookCommentDetail> list;
    public String total;
}
