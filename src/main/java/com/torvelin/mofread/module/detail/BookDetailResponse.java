/*
 * Holds a book-detail reply as plain mutable objects: the response carries a DataBean and an
 * IsMarkBean, the DataBean carries three counts and a BookInfoBean, and the BookInfoBean carries
 * only strings. No member computes, checks or converts anything; every getter returns exactly what
 * its setter last stored. An object field not yet set reads as null and an int field reads as 0. A
 * caller reaching book_info therefore goes through two possibly null links, getData() and then
 * getBook_info(), and must check each.
 */
package com.torvelin.mofread.module.detail;

import com.torvelin.mofread.api.BaseResponse;

/**
 * The two fields below are independent: either can be set while the other stays null, and neither
 * setter touches the other.
 */
public class BookDetailResponse extends BaseResponse {

    /**
     * Null until setData runs, so readers must check it before calling getBook_info or any count
     * getter, or they get a NullPointerException.
     */
    private DataBean data;

    /**
     * The accessors keep the underscore spelling, getIs_mark and setIs_mark, so anything that
     * derives property names from accessors sees is_mark rather than isMark.
     */
    private IsMarkBean is_mark;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public IsMarkBean getIs_mark() {
        return is_mark;
    }

    public void setIs_mark(IsMarkBean is_mark) {
        this.is_mark = is_mark;
    }

    /**
     * Static nested, so it can be created without an enclosing BookDetailResponse. Both of its
     * values are strings with no format enforced here, and both start as null.
     */
    public static class IsMarkBean {

        private String id;
        /**
         * Stored apart from id, with no link checked between the two; either may be set alone.
         */
        private String last_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLast_id() {
            return last_id;
        }

        public void setLast_id(String last_id) {
            this.last_id = last_id;
        }
    }

    /**
     * Its three counts are primitives while book_info is an object reference, so only book_info
     * can be null.
     */
    public static class DataBean {

        private BookInfoBean book_info;
        /**
         * A primitive int: an unset count and a real count of zero both read as 0. No range is
         * enforced, so a negative value is stored as given.
         */
        private int likes_num;
        private int mark_num;
        private int pay_user;

        public BookInfoBean getBook_info() {
            return book_info;
        }

        public void setBook_info(BookInfoBean book_info) {
            this.book_info = book_info;
        }

        public int getLikes_num() {
            return likes_num;
        }

        public void setLikes_num(int likes_num) {
            this.likes_num = likes_num;
        }

        public int getMark_num() {
            return mark_num;
        }

        public void setMark_num(int mark_num) {
            this.mark_num = mark_num;
        }

        public int getPay_user() {
            return pay_user;
        }

        public void setPay_user(int pay_user) {
            this.pay_user = pay_user;
        }

        /**
         * Every field is a String, even those whose names read as flags, sizes or times. Comparing
         * them or doing arithmetic on them needs parsing by the caller, and that parsing fails on
         * null or non-numeric text.
         */
        public static class BookInfoBean {

            private String id;
            private String book_name;
            private String book_real_name;
            private String book_img;
            private String book_desc;
            private String book_sign;
            private String book_author;
            /**
             * Kept as text, so a caller must compare it as a string, not as a boolean; no allowed
             * values are defined here.
             */
            private String is_over;
            private String last_update;
            /**
             * Also text: summing or sorting by it needs a parse, which throws
             * NumberFormatException on non-numeric text.
             */
            private String book_len;
            private String book_status;
            private String is_show;
            private String is_show_rank;
            private String book_coin;
            private String book_web_id;
            private String book_from;
            private String resource;
            /**
             * The three need_sub_zjbh fields are independent strings with separate accessors;
             * setting one leaves the others unchanged.
             */
            private String need_sub_zjbh;
            private String need_sub_zjbh_2;
            private String need_sub_zjbh_3;
            private String hot;
            private String is_new;
            private String book_type;
            /**
             * No date format is parsed or checked; the string is returned exactly as stored.
             */
            private String addtime;
            private String is_short_book;
            private String is_check_up;
            private String copyright;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBook_name() {
                return book_name;
            }

            public void setBook_name(String book_name) {
                this.book_name = book_name;
            }

            public String getBook_real_name() {
                return book_real_name;
            }

            public void setBook_real_name(String book_real_name) {
                this.book_real_name = book_real_name;
            }

            public String getBook_img() {
                return book_img;
            }

            public void setBook_img(String book_img) {
                this.book_img = book_img;
            }

            public String getBook_desc() {
                return book_desc;
            }

            public void setBook_desc(String book_desc) {
                this.book_desc = book_desc;
            }

            public String getBook_sign() {
                return book_sign;
            }

            public void setBook_sign(String book_sign) {
                this.book_sign = book_sign;
            }

            public String getBook_author() {
                return book_author;
            }

            public void setBook_author(String book_author) {
                this.book_author = book_author;
            }

            public String getIs_over() {
                return is_over;
            }

            public void setIs_over(String is_over) {
                this.is_over = is_over;
            }

            public String getLast_update() {
                return last_update;
            }

            public void setLast_update(String last_update) {
                this.last_update = last_update;
            }

            public String getBook_len() {
                return book_len;
            }

            public void setBook_len(String book_len) {
                this.book_len = book_len;
            }

            public String getBook_status() {
                return book_status;
            }

            public void setBook_status(String book_status) {
                this.book_status = book_status;
            }

            public String getIs_show() {
                return is_show;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public String getIs_show_rank() {
                return is_show_rank;
            }

            public void setIs_show_rank(String is_show_rank) {
                this.is_show_rank = is_show_rank;
            }

            public String getBook_coin() {
                return book_coin;
            }

            public void setBook_coin(String book_coin) {
                this.book_coin = book_coin;
            }

            public String getBook_web_id() {
                return book_web_id;
            }

            public void setBook_web_id(String book_web_id) {
                this.book_web_id = book_web_id;
            }

            public String getBook_from() {
                return book_from;
            }

            public void setBook_from(String book_from) {
                this.book_from = book_from;
            }

            public String getResource() {
                return resource;
            }

            public void setResource(String resource) {
                this.resource = resource;
            }

            public String getNeed_sub_zjbh() {
                return need_sub_zjbh;
            }

            public void setNeed_sub_zjbh(String need_sub_zjbh) {
                this.need_sub_zjbh = need_sub_zjbh;
            }

            public String getNeed_sub_zjbh_2() {
                return need_sub_zjbh_2;
            }

            public void setNeed_sub_zjbh_2(String need_sub_zjbh_2) {
                this.need_sub_zjbh_2 = need_sub_zjbh_2;
            }

            public String getNeed_sub_zjbh_3() {
                return need_sub_zjbh_3;
            }

            public void setNeed_sub_zjbh_3(String need_sub_zjbh_3) {
                this.need_sub_zjbh_3 = need_sub_zjbh_3;
            }

            public String getHot() {
                return hot;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }

            public String getIs_new() {
                return is_new;
            }

            public void setIs_new(String is_new) {
                this.is_new = is_new;
            }

            public String getBook_type() {
                return book_type;
            }

            public void setBook_type(String book_type) {
                this.book_type = book_type;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public String getIs_short_book() {
                return is_short_book;
            }

            public void setIs_short_book(String is_short_book) {
                this.is_short_book = is_short_book;
            }

            public String getIs_check_up() {
                return is_check_up;
            }

            public void setIs_check_up(String is_check_up) {
                this.is_check_up = is_check_up;
            }

            public String getCopyright() {
                return copyright;
            }

            public void setCopyright(String copyright) {
                this.copyright = copyright;
            }
        }
    }
}
