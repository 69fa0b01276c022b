/*
 * Binds one bookshelf cell. It fills the cover, name and a status badge from the BookRack's
 * BookInfo and hides ivBookDelete. On tap it opens GenericActivity on a ReadFragment Action for
 * that book. Views are read by index in the order BookRackContentDataHolder builds them.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookInfo;
import com.torvelin.mofread.manager.entity.BookRack;
import com.torvelin.mofread.module.read.ReadFragment;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class BookRackDataHolder extends DataHolder {

    public BookRackDataHolder(Object data, int type) {
        super(data, type);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        View[] view = holder.getParams();
        ImageView ivBookBg = (ImageView) view[0];
        ImageView ivBookDelete = (ImageView) view[1];
        ImageView ivBookUpdate = (ImageView) view[2];
        TextView tvBookName = (TextView) view[3];
        BookRack bookRack = (BookRack) data;
        // A null BookRack or a null info skips all binding, so the cell keeps its earlier views
        // and click listener.
        if (bookRack != null) {
            final BookInfo bookInfo = bookRack.info;
            if (bookInfo != null) {
                // is_over equal to "1" picks the update badge; any other value, including null,
                // picks the over badge.
                if ("1".equals(bookInfo.is_over)) {
                    ivBookUpdate.setImageResource(R.mipmap.icon_book_update);
                } else {
                    ivBookUpdate.setImageResource(R.mipmap.icon_book_over);
                }
                GlideHelper.showItemImageView(ivBookBg, bookInfo.book_img);
                if (!TextUtils.isEmpty(bookInfo.book_name)) {
                    tvBookName.setText(bookInfo.book_name);
                }
                // ivBookDelete is hidden on every bind of this holder.
                ivBookDelete.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentRead = new Intent(context, GenericActivity.class);
                        Action actionRead = new Action();
                        actionRead.type = ReadFragment.class.getSimpleName();
                        // The Action carries both book_id and id from BookInfo, plus fixed values
                        // isMark false and go_buy "0".
                        actionRead.put("book_id", bookInfo.book_id);
                        actionRead.put("id", bookInfo.id);
                        actionRead.put("isMark", false);
                        actionRead.put("go_buy", "0");
                        intentRead.putExtra("android.intent.extra.ACTION", actionRead);
                        intentRead.putExtra("android.intent.extra.TITLE_NAME", "账单详情");
                        context.startActivity(intentRead);
                    }
                });
            }
        }
    }
}
