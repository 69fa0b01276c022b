/*
 * Prepares a row that holds a vertically stacked nested list. The constructor finds the
 * RecyclerView, gives it a LinearLayoutManager with auto-measure on, and attaches a new
 * RecommendChildAdapter. This setup happens once per holder, so later binds reuse the same adapter
 * instance.
 */
package com.torvelin.mofread.module.recommend.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.BaseViewHolder;
import com.torvelin.mofread.module.recommend.adapter.RecommendChildAdapter;
import com.torvelin.mofread.module.recommend.bean.RecommendHotBean;

public class RecommendHotViewHolder extends BaseViewHolder<BaseBean> {

    private RecyclerView recyclerView;

    private RecommendChildAdapter recommendChildAdapter;

    private RecommendHotBean recommendHotBean;

    public RecommendHotViewHolder(View itemView) {
        super(itemView);
        recommendChildAdapter = new RecommendChildAdapter();
        recyclerView = itemView.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setAutoMeasureEnabled(true);
        // Keeps the nested list from taking focus in touch mode, so it does not grab focus from
        // the outer list.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recommendChildAdapter);
    }

    @Override
    public void bind(BaseBean data) {


    }
}
