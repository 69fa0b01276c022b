/*
 * Supplies a RecyclerView with rows inflated from the chapter item layout. Each row is wrapped in
 * a BookDetailViewHolder and filled by passing it the item at its position in the base adapter's
 * data list.
 */
package com.torvelin.mofread.module.detail.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseAdapter;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.BaseViewHolder;
import com.torvelin.mofread.module.detail.BookDetailViewHolder;

public class BookDetailAdapter extends BaseAdapter<BaseViewHolder, BaseBean> {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false as the attach flag leaves it to the RecyclerView to add the row to the
        // parent.
        return new BookDetailViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_chapter, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(getDataList().get(position));
    }


}
