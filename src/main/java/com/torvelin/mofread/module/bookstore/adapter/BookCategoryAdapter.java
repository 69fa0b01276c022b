/*
 * Turns a list of BaseBean rows into category-page views: getItemViewType reads each bean's item
 * type, onCreateViewHolder maps type 1 to a title holder and type 2 to a CateViewHolder, and
 * onBindViewHolder hands the bean at that position to the holder's bind. The list itself is held
 * by BaseAdapter and reached through getDataList.
 */
package com.torvelin.mofread.module.bookstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseAdapter;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.BaseViewHolder;

/**
 * 书城
 */
public class BookCategoryAdapter extends BaseAdapter<BaseViewHolder, BaseBean> {
    private LayoutInflater layoutInflater;

    public BookCategoryAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Copied into each CateViewHolder only when that holder is created, so holders made before a
     * later setCateItemListener call keep the listener they were given, which may be null.
     */
    private CateItemListener cateItemListener;

    public void setCateItemListener(CateItemListener cateItemListener) {
        this.cateItemListener = cateItemListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new CateTitleViewHolder(layoutInflater.inflate(R.layout.layout_category_title_item, parent, false), false);
                break;
            case 2:
                viewHolder = new CateViewHolder(layoutInflater.inflate(R.layout.layout_category_item, parent, false));
                ((CateViewHolder) viewHolder).setCateItemListener(cateItemListener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(getDataList().get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getDataList().get(position).getItemType();
    }
}
