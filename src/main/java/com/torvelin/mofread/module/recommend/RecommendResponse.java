/*
 * Holds the parsed body of the recommend request: a banner list plus six book lists that arrive
 * under the JSON keys "1" to "6". Gson fills the fields by reflection, so field names, or their
 * SerializedName values, must match the JSON keys, and the getters and setters serve only app
 * code. RecommendFragment reads each banner's image URL and book id and passes every numbered book
 * list on to its adapter. A key missing from the JSON leaves its field null, and every scalar
 * value is kept as a String.
 */
package com.torvelin.mofread.module.recommend;

import com.google.gson.annotations.SerializedName;
import com.torvelin.mofread.api.BaseResponse;

import java.util.List;

public class RecommendResponse extends BaseResponse {

    /**
     * Mapped from the JSON key data; it stays null if that key is absent.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The numbered lists need SerializedName because their JSON keys are digits, which cannot be
     * Java field names; banner needs no annotation since its field name already matches.
     */
    public static class DataBean {
        /**
         * The fragment puts lists 1 and 2 into its top row, always gives lists 3 and 4 a section
         * of their own, and shows lists 5 and 6 only when they are non-empty.
         */
        @SerializedName("1")
        private List<BookBean> bookList1;
        @SerializedName("2")
        private List<BookBean> bookList2;
        private List<BannerBean> banner;
        @SerializedName("3")
        private List<BookBean> bookList3;
        @SerializedName("4")
        private List<BookBean> bookList4;
        @SerializedName("5")
        private List<BookBean> bookList5;
        @SerializedName("6")
        private List<BookBean> bookList6;

        /**
         * The accessors are named after the JSON key rather than the field, so get_$1 returns
         * bookList1, the list under key "1".
         */
        public List<BookBean> get_$1() {
            return bookList1;
        }

        /**
         * Setters write the same fields that Gson fills, so code building a response by hand must
         * use the numbered setters to match what the fragment reads.
         */
        public void set_$1(List<BookBean> bookList1) {
            this.bookList1 = bookList1;
        }

        public List<BookBean> get_$2() {
            return bookList2;
        }

        public void set_$2(List<BookBean> bookList2) {
            this.bookList2 = bookList2;
        }

        public List<BookBean> get_$3() {
            return bookList3;
        }

        public void set_$3(List<BookBean> bookList3) {
            this.bookList3 = bookList3;
        }

        public List<BookBean> get_$4() {
            return bookList4;
        }

        public void set_$4(List<BookBean> bookList4) {
            this.bookList4 = bookList4;
        }

        /**
         * If this is null or empty, the fragment skips this section's header and rows entirely.
         */
        public List<BookBean> get_$5() {
            return bookList5;
        }

        public void set_$5(List<BookBean> bookList5) {
            this.bookList5 = bookList5;
        }

        /**
         * Same rule as list 5: the fragment drops this section when the list is null or empty.
         */
        public List<BookBean> get_$6() {
            return bookList6;
        }

        public void set_$6(List<BookBean> bookList6) {
            this.bookList6 = bookList6;
        }

        /**
         * Order matters here: the fragment builds the banner image URLs in this list's order and
         * maps a tapped position back into it.
         */
        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        /**
         * One book entry. Every field is a String, so JSON numbers or booleans under these keys
         * still parse, because Gson's String reading accepts them and keeps their text; for
         * example, 1024 becomes "1024".
         */
        public static class BookBean {
            /**
             * With no SerializedName here, the field names match the JSON keys exactly,
             * underscores included.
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
            private String need_sub_zjbh;
            private String need_sub_zjbh_2;
            private String need_sub_zjbh_3;
            private String hot;
            private String is_new;
            private String book_type;
            private String tag_one;
            private String zh_pos_name;
            private String addtime;
            private String is_short_book;
            private String is_check_up;
            /**
             * A key missing from a book object leaves its field null, not an empty string.
             */
            private String gray;

            public String getId() {
                return id;
            }

            /**
             * Gson writes the fields directly rather than calling these setters, so checks added
             * to a setter would not run on parsed data.
             */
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

            /**
             * Like every field here, this value is raw text, so any test against it is a string
             * comparison.
             */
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

            /**
             * This is text too, so numeric use needs parsing: Integer.parseInt("1024") gives 1024,
             * while a non-numeric value throws NumberFormatException.
             */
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

            public String getZh_pos_name() {
                return zh_pos_name;
            }

            public void setZh_pos_name(String zh_pos_name) {
                this.zh_pos_name = zh_pos_name;
            }
        }

        /**
         * One banner slide: the fragment uses img_url as the slide image and book_id to open the
         * book when the slide is tapped.
         */
        public static class BannerBean {
            private String id;
            private String img_url;
            private String book_id;
            private String wk_url;
            private String order;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * The fragment collects these into the banner's image list in list order.
             */
            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            /**
             * Passed to the book detail launcher when this slide is clicked.
             */
            public String getBook_id() {
                return book_id;
            }

            public void setBook_id(String book_id) {
                this.book_id = book_id;
            }

            public String getWk_url() {
                return wk_url;
            }

            public void setWk_url(String wk_url) {
                this.wk_url = wk_url;
            }

            /**
             * order is text, so sorting by it would compare characters and put "10" before "9";
             * the fragment keeps the list order it received instead.
             */
            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }
        }
    }
}
