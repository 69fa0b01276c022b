package com.torvelin.mofread.db;

import org.litepal.crud.DataSupport;

/**
 * Where a user stopped reading a book: the chapter id and the start position in it. Rows are found
 * by userId (the user's u_code) and then matched by book_id.
 */
public class BookDetail extends DataSupport {
    private String userId;
    private String book_id;
    private String bookCatalogueid;
    private long bookCatalogueStartPos;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getBookCatalogueid() {
        return bookCatalogueid;
    }

    public void setBookCatalogueid(String bookCatalogueid) {
        this.bookCatalogueid = bookCatalogueid;
    }

    public long getBookCatalogueStartPos() {
        return bookCatalogueStartPos;
    }

    public void setBookCatalogueStartPos(long bookCatalogueStartPos) {
        this.bookCatalogueStartPos = bookCatalogueStartPos;
    }
}
