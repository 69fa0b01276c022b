/*
 * Holds a parsed server reply: a result code, an error message, a server time text and a data
 * object whose only content is a list of book records under the JSON key "1". When Gson parses
 * into it, it fills the fields directly, so each field name is the JSON key it reads unless an
 * annotation names another. The outer class carries the status fields, DataBean wraps the list and
 * Bean is one record of string fields with paired getters and setters.
 */
package com.torvelin.mofread.module.start;

import com.google.gson.annotations.SerializedName;
import com.torvelin.mofread.api.BaseResponse;

import java.util.List;

/**
 * Adds its status fields to BaseResponse. A key missing from the JSON leaves its String field null
 * and resultcode at 0, so a reply with code 0 can't be told apart from one without a code.
 */
public class StartResponse extends BaseResponse {

    /**
     * Null when the reply has no data key, so callers must check it before they reach the book
     * list.
     */
    private DataBean data;
    private String err_msg;
    private int resultcode;
    /**
     * Kept as the raw text the server sends; nothing here parses it into a time.
     */
    private String server_time;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public int getResultcode() {
        return resultcode;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    /**
     * The list needs its own field name because "1" is not a legal Java identifier, so the
     * annotation carries the JSON key instead.
     */
    public static class DataBean {

        // Books listed under the JSON key "1"
        @SerializedName("1")
        private List<Bean> books;

        /**
         * The accessor names echo the JSON key rather than the field. Gson reads and writes the
         * field itself, so renaming these methods changes no parsing. Returns null when key "1" is
         * absent and an empty list when it maps to [].
         */
        public List<Bean> get_$1() {
            return books;
        }

        public void set_$1(List<Bean> books) {
            this.books = books;
        }

        /**
         * One record of the list. Every field is a String, even those named like flags, counts or
         * times, so callers compare and convert the text themselves; nothing here checks it.
         */
        public static class Bean {

            /**
             * Each field name is the JSON key it is filled from, so renaming a field without
             * adding a SerializedName annotation makes Gson leave it null.
             */
            private String id;
            private String book_name;
            private String book_real_name;
            private String book_img;
            private String book_img_cdn;
            private String book_desc;
            private String book_sign;
            private String book_author;
            private String is_over;
            private String last_update;
            private String book_len;
            private String book_status;
            private String is_show;
            private String is_show_rank;
            private String book_coin;
            private String book_web_id;
            private String book_from;
            private String resource;
            /**
             * Three separate keys with numbered suffixes. Each is read on its own and none is
             * derived from another.
             */
            private String need_sub_zjbh;
            private String need_sub_zjbh_2;
            private String need_sub_zjbh_3;
            private String hot;
            private String is_new;
            private String book_type;
            private String addtime;
            private String is_short_book;
            private String is_check_up;
            private String tag_one;
            private String gray;
            private String zh_pos_name;

            /**
             * Each accessor below only reads or replaces its field, with no check or conversion,
             * so a setter can store null or any text.
             */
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

            public String getBook_img_cdn() {
                return book_img_cdn;
            }

            public void setBook_img_cdn(String book_img_cdn) {
                this.book_img_cdn = book_img_cdn;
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

            public String getTag_one() {
                return tag_one;
            }

            public void setTag_one(String tag_one) {
                this.tag_one = tag_one;
            }

            public String getGray() {
                return gray;
            }

            public void setGray(String gray) {
                this.gray = gray;
            }

            /**
             * The last field of the record; like the rest it holds the server's text unchanged and
             * is null when the key is missing.
             */
            public String getZh_pos_name() {
                return zh_pos_name;
            }

            public void setZh_pos_name(String zh_pos_name) {
                this.zh_pos_name = zh_pos_name;
            }
        }
    }
}
