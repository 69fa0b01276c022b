/*
 * Adapts the shelf's DataBean list to rows. Each row inflates item_category_content into a
 * BookItemViewHolder, and it is bound with the row's BookBean from getInfo(), not with the
 * DataBean itself.
 */
package com.torvelin.mofread.module.bookshelf;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.BaseAdapter;
import com.torvelin.mofread.module.BaseViewHolder;
import com.torvelin.mofread.module.holder.BookItemViewHolder;

/**
 * Shelf books, one BookItemViewHolder cell per book, showing the book's info.
 */
public class BookShelfAdapter extends BaseAdapter<BaseViewHolder, BookShelfResponse.DataBean> {
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached to it, because RecyclerView attaches the
        // view itself.
        return new BookItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_content, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(getDataList().get(position).getInfo());
    }
}
