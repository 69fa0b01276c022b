/*
 * Shows a book's author in a row with a round avatar and the author's name followed by a fixed
 * label. The holder's views come as avatar then name, and the data must be a BookAuthorDetail.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.manager.entity.BookAuthorDetail;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class GiveRewardAuthorDataHolder extends DataHolder {
    public GiveRewardAuthorDataHolder(Object data, int type) {
        super(data, type);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        View[] view = holder.getParams();
        ImageView ivImg = (ImageView) view[0];
        TextView tvName = (TextView) view[1];
        BookAuthorDetail bookAuthorDetail = (BookAuthorDetail) data;
        // An empty logo or name skips that view, so it keeps whatever it showed before this bind.
        if (!TextUtils.isEmpty(bookAuthorDetail.book_author_logo)) {
            GlideHelper.setRoundImage(context, ivImg, bookAuthorDetail.book_author_logo);
        }
        if (!TextUtils.isEmpty(bookAuthorDetail.book_author)) {
            tvName.setText(bookAuthorDetail.book_author + " | 作者");
        }
    }
}
