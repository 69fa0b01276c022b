/*
 * Binds one reply under a book comment into two text views: the sender's nickname and the reply
 * text. The view holder supplies the views in that fixed order, and the bound data must be a
 * BookSubCommenDetail or the cast fails.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvelin.mofread.manager.entity.BookSubCommenDetail;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class BookSubCommentDataHolder extends DataHolder {
    public BookSubCommentDataHolder(Object data, int type) {
        super(data, type);
    }

    @Override
    public void onBindView(Context context, GenericViewHolder holder, int position, Object data) {
        View[] view = holder.getParams();
        TextView tvName = (TextView) view[0];
        TextView tvContent = (TextView) view[1];
        BookSubCommenDetail bookSubCommenDetail = (BookSubCommenDetail) data;
        // An empty nickname or content clears that view's earlier text.
        if (!TextUtils.isEmpty(bookSubCommenDetail.nickname)) {
            // The colon and space are added here so the name reads as a label in front of the
            // reply content.
            tvName.setText(bookSubCommenDetail.nickname+": ");
        } else {
            tvName.setText("");
        }
        if (!TextUtils.isEmpty(bookSubCommenDetail.content)) {
            tvContent.setText(bookSubCommenDetail.content);
        } else {
            tvContent.setText("");
        }
    }
}
