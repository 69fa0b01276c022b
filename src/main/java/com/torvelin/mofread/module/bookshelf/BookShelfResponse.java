package com.torvelin.mofread.module.bookshelf;

import com.torvelin.mofread.api.BaseResponse;

import java.util.List;

/**
 * One page of the user's shelf.
 */
public class BookShelfResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String book_id;
        private InfoBean info;

        public String getBook_id() {
            return book_id;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String book_name;
            private String book_img;

            public String getBook_name() {
                return book_name;
            }

            public String getBook_img() {
                return book_img;
            }
        }
    }
}
