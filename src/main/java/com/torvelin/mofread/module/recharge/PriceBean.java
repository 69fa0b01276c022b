/*
 * Holds one recharge price tier as Gson builds it from the recharge list response, with one field
 * per JSON key. RechargeActivity reads four of them: gid goes into the payment request, and
 * show_price, tips and tips2 fill one price slot on screen. Every field is a String except youhui.
 */
package com.torvelin.mofread.module.recharge;

/**
 * Field names must match the JSON keys exactly, conis_num included, since there are no
 * serialized-name annotations. A key missing from the response leaves its String field null and
 * youhui at 0.
 */
public class PriceBean {

    private String id;
    /**
     * Passed unchanged to RechargeContract.Presenter.payment and sent to the server as the "gid"
     * parameter of the order request.
     */
    private String gid;
    /**
     * The Strings take whatever text the server sends, so numeric values such as prices and flags
     * are never parsed here.
     */
    private String pay_tips;
    private String price;
    private String act_price;
    /**
     * Shown as the slot title with the yuan sign appended; a null value is rendered by string
     * concatenation as "null" followed by that sign.
     */
    private String show_price;
    private String score;
    /**
     * Set as the slot's description line; tips2 is set as the smaller hint line below it.
     */
    private String tips;
    private String tips2;
    private String act_tips2;
    private String sort;
    private String type;
    private String bg_img;
    private String pay_coins;
    private String is_hot;
    private String is_hide;
    private String is_act_show;
    private String position;
    private String term_of_validity;
    private String is_to_act;
    private String starttime;
    private String endtime;
    private String conis_num;
    private String give_conis_num;
    /**
     * The only numeric field, so Gson must find a number, or a string holding one, under this key;
     * other text makes deserialization fail.
     */
    private int youhui;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getPay_tips() {
        return pay_tips;
    }

    public void setPay_tips(String pay_tips) {
        this.pay_tips = pay_tips;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAct_price() {
        return act_price;
    }

    public void setAct_price(String act_price) {
        this.act_price = act_price;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTips2() {
        return tips2;
    }

    public void setTips2(String tips2) {
        this.tips2 = tips2;
    }

    public String getAct_tips2() {
        return act_tips2;
    }

    public void setAct_tips2(String act_tips2) {
        this.act_tips2 = act_tips2;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getPay_coins() {
        return pay_coins;
    }

    public void setPay_coins(String pay_coins) {
        this.pay_coins = pay_coins;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getIs_hide() {
        return is_hide;
    }

    public void setIs_hide(String is_hide) {
        this.is_hide = is_hide;
    }

    public String getIs_act_show() {
        return is_act_show;
    }

    public void setIs_act_show(String is_act_show) {
        this.is_act_show = is_act_show;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTerm_of_validity() {
        return term_of_validity;
    }

    public void setTerm_of_validity(String term_of_validity) {
        this.term_of_validity = term_of_validity;
    }

    public String getIs_to_act() {
        return is_to_act;
    }

    public void setIs_to_act(String is_to_act) {
        this.is_to_act = is_to_act;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getConis_num() {
        return conis_num;
    }

    public void setConis_num(String conis_num) {
        this.conis_num = conis_num;
    }

    public String getGive_conis_num() {
        return give_conis_num;
    }

    public void setGive_conis_num(String give_conis_num) {
        this.give_conis_num = give_conis_num;
    }

    public int getYouhui() {
        return youhui;
    }

    public void setYouhui(int youhui) {
        this.youhui = youhui;
    }
}
