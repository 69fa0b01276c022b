package com.torvelin.mofread.module.bookshelf;

import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.common.bean.BookBean;

import java.util.List;

/**
 * One page of the user's shelf. Each row's info is the book, bound as a BookBean by the shelf's
 * book cells.
 */
public class BookShelfResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String book_id;
        private BookBean info;

        public String getBook_id() {
            return book_id;
        }

        public BookBean getInfo() {
            return info;
        }
    }
}
