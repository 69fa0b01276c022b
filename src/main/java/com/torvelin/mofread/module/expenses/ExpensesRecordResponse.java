/*
 * Reply bean for one page of coin spending. data holds one DataBean per record, with its type,
 * item name and description, time, sign and amount.
 */
package com.torvelin.mofread.module.expenses;

import com.torvelin.mofread.api.BaseResponse;

import java.util.List;

/**
 * One page of the user's coin spending. total counts all records.
 */
public class ExpensesRecordResponse extends BaseResponse {
    /**
     * An int here, unlike the text totals of the list replies, so it needs no parsing.
     */
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String info_name;
        private String info_desc;
        private String addtime;
        /**
         * "-" or "+", shown before coins.
         */
        private String act;
        /**
         * Text shown after act; for example act "-" and coins "5" display as -5.
         */
        private String coins;

        public String getType() {
            return type;
        }

        public String getInfo_name() {
            return info_name;
        }

        public String getInfo_desc() {
            return info_desc;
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
