/*
 * Response body for the category list. data holds two lists of categories, man_cate and
 * woman_cate, and each category carries its id, name, image and book count as strings.
 */
package com.torvelin.mofread.module.bookstore.bean;

import com.torvelin.mofread.api.BaseResponse;

import java.util.List;

/**
 * The book categories for women and for men.
 */
public class CategoryResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * With Gson, either list is null when its key is missing from the reply.
         */
        private List<CategoryBean> man_cate;
        private List<CategoryBean> woman_cate;

        public List<CategoryBean> getMan_cate() {
            return man_cate;
        }

        public List<CategoryBean> getWoman_cate() {
            return woman_cate;
        }

        public static class CategoryBean {
            private String id;
            private String cate_name;
            private String cate_img;
            /**
             * Number of books in the category.
             */
            private String total;

            public String getId() {
                return id;
            }

            public String getCate_name() {
                return cate_name;
            }

            public String getCate_img() {
                return cate_img;
            }

            /**
             * Returned as the string it arrived as; a caller that needs a number has to parse it.
             */
            public String getTotal() {
                return total;
            }
        }
    }
}
