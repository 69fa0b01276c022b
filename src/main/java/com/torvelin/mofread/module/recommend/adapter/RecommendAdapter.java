/*
 * Builds the recommendation feed from a list of BaseBean rows. getItemViewType reads each bean's
 * item type, onCreateViewHolder maps that type to a layout and holder, and onBindViewHolder passes
 * the bean at that position to the holder's bind. The banner listener from the constructor and the
 * event from setRecommendTopEvent reach only the type 6 top holder, and only when that holder is
 * created. setRecommendTopEvent therefore has to be called before the top row is first laid out.
 */
package com.torvelin.mofread.module.recommend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.BaseViewHolder;
import com.torvelin.mofread.module.bookstore.adapter.CateTitleViewHolder;
import com.torvelin.mofread.module.recommend.RecommendTopEvent;
import com.torvelin.mofread.module.recommend.holder.HorizontalViewHolder;
import com.torvelin.mofread.module.recommend.holder.RecommendTopViewHolder;
import com.torvelin.mofread.module.recommend.holder.VerticalViewHolder;
import com.torvelin.mofread.views.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private LayoutInflater layoutInflater;

    private List<BaseBean> dataList;

    private BannerView.OnBannerListener onBannerListener;

    private RecommendTopEvent recommendTopEvent;

    public RecommendAdapter(Context context, BannerView.OnBannerListener onBannerListener) {
        layoutInflater = LayoutInflater.from(context);
        dataList = new ArrayList<>();
        this.onBannerListener = onBannerListener;
    }

    public List<BaseBean> getDataList() {
        return dataList;
    }

    /**
     * Only the reference is swapped: the caller's list is used directly and nothing is notified,
     * so the caller must call notifyDataSetChanged afterwards.
     */
    public void setDataList(List<BaseBean> dataList) {
        this.dataList = dataList;
    }

    public void setRecommendTopEvent(RecommendTopEvent recommendTopEvent) {
        this.recommendTopEvent = recommendTopEvent;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type not matched by the cases below, and is returned that way.
        BaseViewHolder holder = null;
        View view;
        switch (viewType) {
            // Types 1 and 8 inflate the same title layout and differ only in the boolean passed to
            // CateTitleViewHolder, which is false for 1 and true for 8.
            case 1:
                view = layoutInflater.inflate(R.layout.layout_category_title_item, parent, false);
                holder = new CateTitleViewHolder(view, false);
                break;
            case 8:
                view = layoutInflater.inflate(R.layout.layout_category_title_item, parent, false);
                holder = new CateTitleViewHolder(view, true);
                break;
            case 6:
                view = layoutInflater.inflate(R.layout.item_recommend_top, parent, false);
                holder = new RecommendTopViewHolder(view, onBannerListener);
                ((RecommendTopViewHolder) holder).setRecommendTopEvent(recommendTopEvent);
                break;
            // Types 5 and 4 share item_recommend_recycle. Type 5 gets a vertical nested list and
            // type 4 a horizontal one.
            case 5:
                view = layoutInflater.inflate(R.layout.item_recommend_recycle, parent, false);
                holder = new VerticalViewHolder(view);
                break;
            case 4:
                view = layoutInflater.inflate(R.layout.item_recommend_recycle, parent, false);
                holder = new HorizontalViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This value drives the switch in onCreateViewHolder. For example, a bean whose
        // getItemType returns 6 is given a RecommendTopViewHolder.
        return dataList.get(position).getItemType();
    }
}
