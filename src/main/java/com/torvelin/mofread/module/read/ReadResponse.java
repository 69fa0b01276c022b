/*
 * Holds one parsed reply for the reading screen: an item body with text and metadata, details of
 * the book, purchase and mark state, neighbouring ids, a coin count and a user id, alongside
 * whatever BaseResponse carries. The fields are plain data filled by Gson, whose annotation is
 * imported here. Under Gson's default naming each Java field name is the JSON key, so the
 * snake_case names must match the server's keys exactly. Four static nested classes model the
 * nested JSON objects. Every getter returns the stored reference, so editing a returned bean edits
 * this response.
 */
package com.torvelin.mofread.module.read;

import com.google.gson.annotations.SerializedName;
import com.torvelin.mofread.api.BaseResponse;

/**
 * Description:读小说返回对象
 */

public class ReadResponse extends BaseResponse {

    /**
     * Filled from the buy_status object. It stays null when that key is missing, so callers must
     * null-check before reading its code or message.
     */
    private BuyStatusBean buy_status;
    /**
     * Main body of the reply. It stays null if the data key is absent, for example on a failed
     * reply that only carries BaseResponse fields.
     */
    private DataBean data;
    /**
     * Null unless the reply contains an is_mark object. Its last_id is separate from the outer
     * last_id below, because the two are filled from different JSON paths.
     */
    private IsMarkBean is_mark;
    /**
     * These are primitives, so a missing key or a JSON null leaves them false, because Gson skips
     * null for primitive fields. Callers cannot tell an absent flag from a real false.
     */
    private boolean is_buy_book;
    private boolean is_buy;
    private BookInfoBean book_info;
    /**
     * Both ids are kept as raw strings with no parsing or range check here. A missing key gives
     * null and an empty value gives "", and either reaches the caller unchanged.
     */
    private String next_id;
    private String last_id;
    /**
     * Left at 0 when the key is absent, which reads the same as a real count of zero.
     */
    private int can_use_coins;
    /**
     * Stored as a string and never converted, so a numeric JSON value is read as its text.
     */
    private String uid;

    public BuyStatusBean getBuy_status() {
        return buy_status;
    }

    public void setBuy_status(BuyStatusBean buy_status) {
        this.buy_status = buy_status;
    }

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
     * The getter name is "is" plus the field name, so the snake_case field keeps its spelling.
     * Gson reads and writes fields directly, so renaming accessors does not change parsing, while
     * renaming a field does.
     */
    public boolean isIs_buy_book() {
        return is_buy_book;
    }

    public void setIs_buy_book(boolean is_buy_book) {
        this.is_buy_book = is_buy_book;
    }

    public boolean isIs_buy() {
        return is_buy;
    }

    public void setIs_buy(boolean is_buy) {
        this.is_buy = is_buy;
    }

    public BookInfoBean getBook_info() {
        return book_info;
    }

    public void setBook_info(BookInfoBean book_info) {
        this.book_info = book_info;
    }

    public String getNext_id() {
        return next_id;
    }

    public void setNext_id(String next_id) {
        this.next_id = next_id;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public int getCan_use_coins() {
        return can_use_coins;
    }

    public void setCan_use_coins(int can_use_coins) {
        this.can_use_coins = can_use_coins;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public static class BuyStatusBean {

        /**
         * Primitive, so it defaults to 0 when code is missing, and a real 0 looks the same.
         */
        private int code;
        @SerializedName("msg")
        private String msgX;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }
    }

    /**
     * Maps is_mark with two string ids. Nothing here ties id to last_id or checks either one for
     * null or an empty value.
     */
    public static class IsMarkBean {

        private String id;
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
     * Every field is a String, including ones that read like numbers or flags such as len, is_vip
     * and order. Callers must parse them and handle null themselves: Integer.parseInt(getLen())
     * throws NumberFormatException when len is null or "".
     */
    public static class DataBean {

        private String id;
        private String title;
        private String author;
        private String len;
        private String content;
        private String addtime;
        private String is_vip;
        private String book_id;
        private String curl_lid;
        /**
         * A field named order binds to the JSON key order. Renaming it would silently leave the
         * value null after parsing.
         */
        private String order;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getLen() {
            return len;
        }

        public void setLen(String len) {
            this.len = len;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getCurl_lid() {
            return curl_lid;
        }

        public void setCurl_lid(String curl_lid) {
            this.curl_lid = curl_lid;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }

    /**
     * Book details with every field held as a String, so numeric-looking values such as book_len
     * or book_coin need caller-side parsing. Flag-like values such as is_over or is_show are
     * compared as text, not as booleans.
     */
    public static class BookInfoBean {

        private String id;
        private String book_name;
        private String book_real_name;
        private String book_img;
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
         * These three are separate fields bound to three distinct JSON keys, not a list. Reading
         * another such key needs a new field, which Gson then fills by name.
         */
        private String need_sub_zjbh;
        private String need_sub_zjbh_2;
        private String need_sub_zjbh_3;
        private String hot;
        private String is_new;
        private String book_type;
        /**
         * Separate from DataBean's addtime: each is filled from its own nested object, and the two
         * are never compared or synced here.
         */
        private String addtime;
        private String is_short_book;
        private String is_check_up;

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
    }
}
