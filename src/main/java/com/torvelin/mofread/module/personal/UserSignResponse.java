/*
 * Answer to the sign request; the presenter reads data.coins and adds it to the stored coin
 * balance, so data must be present on success.
 */
package com.torvelin.mofread.module.personal;

import com.torvelin.mofread.api.BaseResponse;

public class UserSignResponse extends BaseResponse{

    private DataBean data;
    private int send_data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getSend_data() {
        return send_data;
    }

    public void setSend_data(int send_data) {
        this.send_data = send_data;
    }

    public static class DataBean {

        /**
         * Coins awarded by one sign-in, added as an int to the stored int balance.
         */
        private int coins;

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }
    }
}
