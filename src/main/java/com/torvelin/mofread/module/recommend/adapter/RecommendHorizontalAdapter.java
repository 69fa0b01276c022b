/*
 * Lays book entries from the recommend response out as horizontal cards. Every view type gets a
 * HorizontalChildViewHolder, and each bind receives the entry found at its adapter position.
 */
package com.torvelin.mofread.module.recommend.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseAdapter;
import com.torvelin.mofread.module.BaseViewHolder;
import com.torvelin.mofread.module.recommend.RecommendResponse;
import com.torvelin.mofread.module.recommend.holder.HorizontalChildViewHolder;

/**
 * Horizontal strip of recommended books, one HorizontalChildViewHolder card each.
 */
public class RecommendHorizontalAdapter extends BaseAdapter<BaseViewHolder, RecommendResponse.DataBean.BookBean> {
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType yields the same card layout. Passing false leaves attaching the view to
        // the RecyclerView.
        return new HorizontalChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_horizontal, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding reads getDataList by position, so that list is the single source of the rows
        // shown.
        holder.bind(getDataList().get(position));
    }
}
