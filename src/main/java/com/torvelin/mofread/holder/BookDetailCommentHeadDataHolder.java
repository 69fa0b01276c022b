/*
 * Binds the header row above a book's comments. It shows the comment count given to the
 * constructor. It also wires the write button to open the full comment list for the book id bound
 * as the row's data.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.read.CommentListFragment;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class BookDetailCommentHeadDataHolder extends DataHolder {

    /**
     * Total comment count as text, fixed when the holder is built; the data object carries only
     * the book id.
     */
    private String total;

    public BookDetailCommentHeadDataHolder(Object data, int type, String total) {
        super(data, type);
        this.total = total;
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position,
                           Object data) {
        View[] views = holder.getParams();
        TextView tvCommentNum = (TextView) views[0];
        TextView tvWriteComment = (TextView) views[1];
        final String book_id = (String) data;
        // An empty total leaves the count view's existing text. Otherwise the view shows the total
        // followed by a fixed suffix.
        if (!TextUtils.isEmpty(total)) {
            tvCommentNum.setText(total + "人评论");
        }
        // The button opens the same CommentListFragment screen as the comments footer, with the
        // same title and book_id argument.
        tvWriteComment.setOnClickListener(new View.OnClickListener() {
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
