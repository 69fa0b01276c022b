/*
 * Binds the footer row under a book's comments so that a tap anywhere on the row opens the full
 * comment list. The bound data is the book id as a String. It reaches CommentListFragment through
 * an Action in GenericActivity's ACTION extra.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.read.CommentListFragment;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class BookDetailCommentBotomDataHolder extends DataHolder {

    public BookDetailCommentBotomDataHolder(Object data, int type) {
        super(data, type);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, final Object data) {
        // data must be a String or null; any other type fails this cast when the row is bound.
        final String book_id = (String) data;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentComment = new Intent(context, GenericActivity.class);
                Action actionComment = new Action();
                actionComment.type = CommentListFragment.class.getSimpleName();
                actionComment.put("book_id", book_id);
                intentComment.putExtra("android.intent.extra.ACTION", actionComment);
                intentComment.putExtra("android.intent.extra.TITLE_NAME", "全部评论");
                context.startActivity(intentComment);
            }
        });
    }
}
