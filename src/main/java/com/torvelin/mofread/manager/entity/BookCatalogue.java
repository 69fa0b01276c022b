/*
 * Groups a list of catalogue entries with their page groupings, an int count and an int max_page.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BookCatalogue implements Serializable {

    public int count;
    public ArrayList<BookCatalogueDetail> list;
    public ArrayList<BookCataloguePage> list_page;
    public int max_page;
}
