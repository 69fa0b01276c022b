package com.torvelin.mofread.module.category;

import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.common.bean.BookBean;

import java.util.List;

/**
 * One page of a category's books. total counts all of them, as decimal text.
 */
public class CategoryListResponse extends BaseResponse {
    private String total;
    private List<BookBean> data;

    public String getTotal() {
        return total;
    }

    public List<BookBean> getData() {
        return data;
    }
}
