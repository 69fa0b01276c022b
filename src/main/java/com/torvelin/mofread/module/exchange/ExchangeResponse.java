/*
 * Response body for a redeem request: the BaseResponse fields plus an error message, a server time
 * and a nested DataBean. Every value is kept as a string, so callers such as the presenter parse
 * the coin count themselves.
 */
package com.torvelin.mofread.module.exchange;

import com.torvelin.mofread.api.BaseResponse;

public class ExchangeResponse extends BaseResponse {

    /**
     * May be null; the presenter's catch around the balance update covers that case.
     */
    private DataBean data;
    private String err_msg;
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

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    /**
     * Holds the redeemed coin count and three identifiers, all as strings.
     */
    public static class DataBean {

        /**
         * Parsed with Integer.parseInt when it is added to the stored balance.
         */
        private String coins;
        private String channel_id;
        private String cg_id;
        private String wxhao_id;

        public String getCoins() {
            return coins;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getCg_id() {
            return cg_id;
        }

        public void setCg_id(String cg_id) {
            this.cg_id = cg_id;
        }

        public String getWxhao_id() {
            return wxhao_id;
        }

        public void setWxhao_id(String wxhao_id) {
            this.wxhao_id = wxhao_id;
        }
    }
}
