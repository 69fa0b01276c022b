package com.torvelin.mofread.module.exchange;

import com.torvelin.mofread.api.BaseResponse;

import java.util.List;

/**
 * One page of the user's redeemed cdkeys. total counts all of them, as decimal text.
 */
public class ExchangeListResponse extends BaseResponse {
    private String total;
    private List<DataBean> data;

    public String getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String coins;
        private String addtime;

        public String getCoins() {
            return coins;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
