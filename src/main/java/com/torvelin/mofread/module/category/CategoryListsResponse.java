package com.torvelin.mofread.module.category;

import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.common.bean.BookBean;

import java.util.List;

/**
 * One page of a recommendation position's books, under data.list. total counts all of them, as
 * decimal text.
 */
public class CategoryListsResponse extends BaseResponse {
    private String total;
    private DataBean data;

    public String getTotal() {
        return total;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BookBean> list;

        public List<BookBean> getList() {
            return list;
        }
    }
}
