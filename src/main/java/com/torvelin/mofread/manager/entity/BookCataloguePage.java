/*
 * Page grouping with label text, int start and end positions and a show flag.
 */
package com.torvelin.mofread.manager.entity;

import java.io.Serializable;

public class BookCataloguePage implements Serializable {
    public String pageContent;
    public int startCatalogue;
    public int endCatalogue;
    public boolean isShow;
}
