/*
 * Binds one book in a category listing: cover image, name, description, author and up to three tag
 * labels. A tap on the row opens BookDetailActivity for that book. Every text view is written on
 * both the empty and non-empty path, so a recycled row never shows the previous book's values.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.manager.entity.BookInfo;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class BookCategoryContentDataHolder extends DataHolder {

    public BookCategoryContentDataHolder(Object data, int type) {
        super(data, type);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        View[] views = holder.getParams();
        ImageView image = (ImageView) views[0];
        TextView tvTitle = (TextView) views[1];
        TextView tvSubTitle = (TextView) views[2];
        TextView tvLabel1 = (TextView) views[3];
        TextView tvLabel2 = (TextView) views[4];
        TextView tvLabel3 = (TextView) views[5];
        TextView tvName = (TextView) views[6];

        final BookInfo bookInfo = (BookInfo) data;
        GlideHelper.showItemImageView(image, bookInfo.book_img);
        // An empty name, description or author clears the recycled row's text.
        if (!TextUtils.isEmpty(bookInfo.book_name)) {
            tvTitle.setText(bookInfo.book_name);
        } else {
            tvTitle.setText("");
        }

        if (!TextUtils.isEmpty(bookInfo.book_desc)) {
            tvSubTitle.setText(bookInfo.book_desc);
        } else {
            tvSubTitle.setText("");
        }

        if (!TextUtils.isEmpty(bookInfo.book_author)) {
            tvName.setText(bookInfo.book_author);
        } else {
            tvName.setText("");
        }

        // The three labels use INVISIBLE rather than GONE when empty, so they keep their slot and
        // the row layout does not shift.
        if (TextUtils.isEmpty(bookInfo.book_sign)) {
            tvLabel1.setVisibility(View.INVISIBLE);
        } else {
            tvLabel1.setVisibility(View.VISIBLE);
            tvLabel1.setText(bookInfo.book_sign);
        }

        if (!TextUtils.isEmpty(bookInfo.is_over)) {
            tvLabel2.setVisibility(View.VISIBLE);
            // is_over "1" shows the first label text; any other non-empty value shows the second.
            tvLabel2.setText(bookInfo.is_over.equals("1") ? "连载中" : "完结");
        } else {
            tvLabel2.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(bookInfo.book_len)) {
            tvLabel3.setVisibility(View.VISIBLE);
            tvLabel3.setText(bookInfo.book_len);
        } else {
            tvLabel3.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the book's name under "title" and its id under
                // "book_id".
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("title", bookInfo.book_name);
                intent.putExtra("book_id", bookInfo.id);
                context.startActivity(intent);
            }
        });
    }
}
