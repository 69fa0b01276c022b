/*
 * Row that hosts a horizontally scrolling nested list. The constructor builds the RecyclerView,
 * layout manager and RecommendHorizontalAdapter once per holder. Each bind takes the bean's
 * getObject value as the book list, hands it to that same adapter and redraws it.
 */
package com.torvelin.mofread.module.recommend.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.BaseViewHolder;
import com.torvelin.mofread.module.recommend.RecommendResponse;
import com.torvelin.mofread.module.recommend.adapter.RecommendHorizontalAdapter;

import java.util.List;

public class HorizontalViewHolder extends BaseViewHolder<BaseBean> {

    private RecyclerView recyclerView;

    private RecommendHorizontalAdapter adapter;

    private List<RecommendResponse.DataBean.BookBean> dataList;

    public HorizontalViewHolder(View itemView) {
        super(itemView);
        adapter = new RecommendHorizontalAdapter();
        recyclerView = itemView.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Auto-measure lets the nested list size itself to its content inside the outer feed.
        layoutManager.setAutoMeasureEnabled(true);
        // Keeps the nested list from taking focus in touch mode while it sits in the outer list.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(BaseBean data) {
        // The bean's object must be a List for type 4 rows. The generic cast is unchecked, so
        // wrong element types are not caught at this line.
        dataList = (List<RecommendResponse.DataBean.BookBean>) data.getObject();
        adapter.setDataList(dataList);
        adapter.notifyDataSetChanged();
        // Stops any nested scroll still in progress on the inner list after its data has been
        // replaced.
        recyclerView.stopNestedScroll();
    }
}
