/*
 * Reply bean for one page of coin income. It carries the record count, the spendable balance and
 * one DataBean per record, with its description, time, act and amount as text.
 */
package com.torvelin.mofread.module.income;

import com.torvelin.mofread.api.BaseResponse;

import java.util.List;

/**
 * One page of the user's coin income, with the current balance. total counts all records.
 */
public class IncomeResponse extends BaseResponse {
    private int total;
    /**
     * The balance, as a number, sent along with each page.
     */
    private int can_use_coins;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public int getCan_use_coins() {
        return can_use_coins;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * coins, act and addtime are kept as the text sent; nothing here parses them.
     */
    public static class DataBean {
        private String desc;
        private String addtime;
        private String act;
        private String coins;

        public String getDesc() {
            return desc;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getAct() {
            return act;
        }

        public String getCoins() {
            return coins;
        }
    }
}
