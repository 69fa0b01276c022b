/*
 * Turns book entries from the recommend response into vertical rows. onCreateViewHolder builds the
 * same holder for every view type, and onBindViewHolder passes the entry at each position to that
 * holder's bind.
 */
package com.torvelin.mofread.module.recommend.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseAdapter;
import com.torvelin.mofread.module.BaseViewHolder;
import com.torvelin.mofread.module.recommend.RecommendResponse;
import com.torvelin.mofread.module.recommend.holder.VerticalChildViewHolder;

/**
 * Vertical list of recommended books, one VerticalChildViewHolder row each.
 */
public class RecommendChildAdapter extends BaseAdapter<BaseViewHolder, RecommendResponse.DataBean.BookBean> {
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one layout. attachToRoot is false because the
        // RecyclerView adds the view itself.
        return new VerticalChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_content, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // position indexes straight into getDataList, so the list must match getItemCount.
        holder.bind(getDataList().get(position));
    }
}
