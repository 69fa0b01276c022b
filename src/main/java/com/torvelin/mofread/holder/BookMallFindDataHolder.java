/*
 * Binds one find-page book into a generic view holder. The data object is cast to
 * BookMallFindDetail, and its title, image and description fill the views. A tap on the row or on
 * the read-all view starts BookDetailActivity with the book's title and book_id as extras.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.manager.entity.BookMallFindDetail;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

/**
 * One row of the mall's find page: title, picture and description of a book. The row and its
 * read-all button open the book's detail screen.
 */
public class BookMallFindDataHolder extends DataHolder {

    public BookMallFindDataHolder(Object data, int type) {
        super(data, type);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        // params order: title, picture, description, read count, read-all button.
        View[] params = holder.getParams();
        // Indexes follow the order the holder's views were passed in. params[3], the read count,
        // is not bound here, but the holder still has to carry at least five views for params[4].
        TextView tvTitle = (TextView) params[0];
        ImageView ivImg = (ImageView) params[1];
        TextView tvContent = (TextView) params[2];
        TextView tvReadAll = (TextView) params[4];
        final BookMallFindDetail detail = (BookMallFindDetail) data;
        tvTitle.setText(detail.title);
        GlideHelper.showImageView(ivImg, detail.img);
        tvContent.setText(detail.desc);
        // One listener is shared by the row and the button, so both open the same screen. detail
        // is final so the anonymous class can capture it.
        View.OnClickListener openDetail = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("title", detail.title);
                intent.putExtra("book_id", detail.book_id);
                context.startActivity(intent);
            }
        };
        holder.itemView.setOnClickListener(openDetail);
        tvReadAll.setOnClickListener(openDetail);
    }
}
