package com.torvelin.mofread.ui.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies wheel item views by index, plus a separate view for empty slots. A cached convertView
 * may be passed in for reuse, and observers can be registered to hear of data changes.
 */
public interface WheelViewAdapter {

    /**
     * 获取条目
     *
     * @param index 条目索引
     * @param convertView 缓存的条目视图
     * @param parent 父视图对象
     * @return 指定索引的条目视图
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取空条目
     *
     * @param convertView 缓存的空条目视图
     * @param parent 父视图对象
     * @return 空条目的视图
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册数据集观察者
     *
     * @param observer 需注册的数据集观察者对象
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销数据集观察者
     *
     * @param observer 需注销的数据集观察者对象
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * 获取条目数量
     */
    int getItemsCount();
}
