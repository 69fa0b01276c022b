/*
 * Shows a list of BookBean books with one row layout: onCreateViewHolder always builds a
 * CategoryViewHolder and onBindViewHolder passes it the book at that position. The list starts
 * empty; setDataList swaps in the caller's list itself, and CategoryListActivity appends to the
 * list returned by getDataList before notifying.
 */
package com.torvelin.mofread.module.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.common.bean.BookBean;
import com.torvelin.mofread.module.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<BaseViewHolder<BookBean>> {
    private LayoutInflater layoutInflater;

    public CategoryListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        dataList = new ArrayList<>();
    }

    private List<BookBean> dataList;

    public List<BookBean> getDataList() {
        return dataList;
    }

    /**
     * Sends no notification; CategoryListActivity calls notifyDataSetChanged on its
     * RecyclerManager afterwards.
     */
    public void setDataList(List<BookBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public BaseViewHolder<BookBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(layoutInflater.inflate(R.layout.item_category_content, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<BookBean> holder, int position) {
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class CategoryViewHolder extends BaseViewHolder<BookBean> {
        private TextView tvTitle, tvSubTitle, tvLabel1, tvLabel2, tvLabel3, tvName;
        private ImageView image;

        public CategoryViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSubTitle = view.findViewById(R.id.tvSubTitle);
            tvLabel1 = view.findViewById(R.id.tvLabel1);
            tvLabel2 = view.findViewById(R.id.tvLabel2);
            tvLabel3 = view.findViewById(R.id.tvLabel3);
            tvName = view.findViewById(R.id.tvName);
        }

        @Override
        public void bind(BookBean bookBean) {
            GlideHelper.showItemImageView(image, bookBean.getBook_img());
            tvTitle.setText(bookBean.getBook_name());
            tvSubTitle.setText(bookBean.getBook_desc());
            tvName.setText(bookBean.getBook_author());

            // An empty or null sign hides the first tag with INVISIBLE, keeping its space in the
            // row.
            if (TextUtils.isEmpty(bookBean.getBook_sign())) {
                tvLabel1.setVisibility(View.INVISIBLE);
            } else {
                tvLabel1.setText(bookBean.getBook_sign());
                tvLabel1.setVisibility(View.VISIBLE);
            }
            // No emptiness check here, unlike RankingViewHolder: "1" shows 连载中 and anything else,
            // null or empty included, shows 完结.
            tvLabel2.setText("1".equals(bookBean.getIs_over()) ? "连载中" : "完结");
            // The length is shown as given, with no suffix, and this tag's visibility is never
            // changed here.
            tvLabel3.setText(bookBean.getBook_len());
        }
    }
}
