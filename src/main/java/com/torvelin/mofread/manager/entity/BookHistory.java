/*
 * Wraps a list of BookRack entries in a single serializable object.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BookHistory implements Serializable {
    public ArrayList<BookRack> list;
}
