/*
 * Click callback for a two-cell category row; position is the row's adapter position.
 */
package com.torvelin.mofread.module.bookstore.adapter;

/**
 * 书城 - 分类项点击事件
 */
public interface CateItemListener {
    void onLeftClick(int position);

    void onRightClick(int position);
}
