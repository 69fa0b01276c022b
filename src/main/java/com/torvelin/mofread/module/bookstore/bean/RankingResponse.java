/*
 * Response body for the ranking request: beyond BaseResponse it carries one DataBean holding two
 * BookBean lists, man and woman. Each field is null until its setter runs.
 */
package com.torvelin.mofread.module.bookstore.bean;

import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.common.bean.BookBean;

import java.util.List;

public class RankingResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<BookBean> man;
        private List<BookBean> woman;

        public List<BookBean> getMan() {
            return man;
        }

        public void setMan(List<BookBean> man) {
            this.man = man;
        }

        public List<BookBean> getWoman() {
            return woman;
        }

        public void setWoman(List<BookBean> woman) {
            this.woman = woman;
        }
    }
}
