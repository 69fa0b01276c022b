/*
 * Shows a book's description in a book-mall row and opens that book's detail page on a tap. It
 * passes the title and book_id extras the same way the detail page's recommendation slots do.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvelin.mofread.manager.entity.BookMallBookInfo;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class BookMallAnchorRecommendDataHolder extends DataHolder {
    public BookMallAnchorRecommendDataHolder(Object data, int viewType) {
        super(data, viewType);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder viewHolder, int position, Object data) {
        View[] views = viewHolder.getParams();
        TextView tvContent = (TextView) views[0];
        final BookMallBookInfo bookMallBookInfo = (BookMallBookInfo) data;
        // An empty description clears the text, so a recycled view does not keep another book's.
        if (!TextUtils.isEmpty(bookMallBookInfo.book_desc)) {
            tvContent.setText(bookMallBookInfo.book_desc);
        } else {
            tvContent.setText("");
        }

        // The listener captures this bind's BookMallBookInfo, and each bind replaces it, so a
        // recycled row opens the book it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("title", bookMallBookInfo.book_name);
                intent.putExtra("book_id", bookMallBookInfo.id);
                context.startActivity(intent);
            }
        });
    }
}
