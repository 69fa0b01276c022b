package com.torvelin.mofread.module.bought;

import com.torvelin.mofread.api.BaseResponse;

import java.util.List;

/**
 * One page of the books the user has bought. total counts all of them.
 */
public class BoughtResponse extends BaseResponse {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String book_id;
        private String book_name;
        private String book_img;
        /**
         * What was bought, shown after 已购买.
         */
        private String unit;

        public String getBook_id() {
            return book_id;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getBook_img() {
            return book_img;
        }

        public String getUnit() {
            return unit;
        }
    }
}
