/*
 * Row that hosts a vertical nested list. The constructor builds the RecyclerView, layout manager
 * and RecommendChildAdapter once per holder. Each bind reads the bean's getObject value as a book
 * list, gives it to that adapter and refreshes the list.
 */
package com.torvelin.mofread.module.recommend.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.BaseViewHolder;
import com.torvelin.mofread.module.recommend.RecommendResponse;
import com.torvelin.mofread.module.recommend.adapter.RecommendChildAdapter;

import java.util.List;

public class VerticalViewHolder extends BaseViewHolder<BaseBean> {

    private RecyclerView recyclerView;

    private RecommendChildAdapter recommendChildAdapter;

    private List<RecommendResponse.DataBean.BookBean> dataList;

    public VerticalViewHolder(View itemView) {
        super(itemView);
        recommendChildAdapter = new RecommendChildAdapter();
        recyclerView = itemView.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        // Auto-measure lets the nested list wrap its content height inside the outer feed.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recommendChildAdapter);
    }

    @Override
    public void bind(BaseBean data) {
        // Type 5 beans must carry a List as their object. The cast is unchecked, so wrong element
        // types are not caught here, and the list is passed on without being copied.
        dataList = (List<RecommendResponse.DataBean.BookBean>) data.getObject();
        recommendChildAdapter.setDataList(dataList);
        recommendChildAdapter.notifyDataSetChanged();
    }
}
