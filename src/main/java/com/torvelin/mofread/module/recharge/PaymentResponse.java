/*
 * Holds the data of a payment response. The outer class wraps one DataBean, and its eight private
 * fields are read back through getters exactly as stored: the timestamp as a long and the rest as
 * strings.
 */
package com.torvelin.mofread.module.recharge;

import com.torvelin.mofread.api.BaseResponse;

/**
 * A server-signed WeChat pay order, copied unchanged into a PayReq.
 */
public class PaymentResponse extends BaseResponse {
    /**
     * No constructor or setter assigns this private field, so only reflection can fill it. getData
     * returns null until that happens.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appId;
        private String app_partner_id;
        private String app_prepay_id;
        private long timeStamp;
        private String nonceStr;
        private String app_package;
        private String signType;
        private String app_sign;

        public String getAppId() {
            return appId;
        }

        public String getApp_partner_id() {
            return app_partner_id;
        }

        public String getApp_prepay_id() {
            return app_prepay_id;
        }

        /**
         * Unlike the other fields this one is a primitive long, so it reads 0 rather than null
         * when never set.
         */
        public long getTimeStamp() {
            return timeStamp;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getApp_package() {
            return app_package;
        }

        public String getSignType() {
            return signType;
        }

        public String getApp_sign() {
            return app_sign;
        }
    }
}
