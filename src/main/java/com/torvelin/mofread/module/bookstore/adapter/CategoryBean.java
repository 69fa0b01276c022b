/*
 * Pairs two category entries into one type-2 row for BookCategoryAdapter; beanLeft must be set,
 * since CateViewHolder reads it without a null check, while beanRight may be null to show a single
 * cell.
 */
package com.torvelin.mofread.module.bookstore.adapter;

import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.bookstore.bean.CategoryResponse;

/**
 * 分类
 */
public class CategoryBean extends BaseBean {
    public CategoryResponse.DataBean.CategoryBean beanLeft;
    public CategoryResponse.DataBean.CategoryBean beanRight;

    @Override
    public int getItemType() {
        return 2;
    }
}
