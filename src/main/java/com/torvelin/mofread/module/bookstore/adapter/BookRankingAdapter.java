/*
 * Shows a ranking page from a list of BaseBean rows held here: type 1 rows become title holders
 * and type 3 rows become RankingViewHolder, with the bean at each position passed to bind. The
 * list starts empty, and setDataList swaps in the caller's list itself, so later changes to that
 * list show once the adapter is notified.
 */
package com.torvelin.mofread.module.bookstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城
 */
public class BookRankingAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private LayoutInflater layoutInflater;

    public BookRankingAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.dataList = new ArrayList<>();
    }

    private List<BaseBean> dataList;

    public List<BaseBean> getDataList() {
        return dataList;
    }

    /**
     * Sends no change notification; the caller has to signal the new data.
     */
    public void setDataList(List<BaseBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new CateTitleViewHolder(layoutInflater.inflate(R.layout.layout_category_title_item, parent, false), false);
                break;
            // Rows of this type must be RankingBean objects wrapping a BookBean, because
            // RankingViewHolder.bind casts both.
            case 3:
                viewHolder = new RankingViewHolder(layoutInflater.inflate(R.layout.layout_ranking_item, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
