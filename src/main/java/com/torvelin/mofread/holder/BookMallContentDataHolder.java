/*
 * Binds one book row. onBindView casts data to a book info object and fills the cover, a shortened
 * title, the description, the author and a finish badge; tapping the row opens the book detail
 * screen. The space separated sign string is split into the tags field. showTags then rebuilds the
 * flow layout from that field, with at most three styled labels. flTag and tags are fields, not
 * locals, so that onBindView can hand them to showTags.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.BookMallBookInfo;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class BookMallContentDataHolder extends DataHolder {
    private FlowLayout flTag;
    private List<String> tags;
    /**
     * This mode string is passed in at construction; onBindView compares it only against "search".
     */
    private String content;

    public BookMallContentDataHolder(Object obj, int type, String content) {
        super(obj, type);
        this.content = content;

    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        // The params order is cover, title, description, author, add to shelf button, finish
        // badge, and tag flow layout.
        final View[] params = holder.getParams();
        ImageView ivImg = (ImageView) params[0];
        TextView tvTitle = (TextView) params[1];
        TextView tvContent = (TextView) params[2];
        TextView tvAuthor = (TextView) params[3];
        TextView tvAddBookRack = (TextView) params[4];
        TextView tvIsover = (TextView) params[5];
        flTag = (FlowLayout) params[6];
        if ("search".equals(content)) {
            tvAddBookRack.setVisibility(View.GONE);
        } else {
            tvAddBookRack.setVisibility(View.GONE);
        }
        final BookMallBookInfo bookMallBookInfo = (BookMallBookInfo) data;
        //加入书架
        tvAddBookRack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        GlideHelper.showImageView(ivImg, bookMallBookInfo.book_img);
        if (!TextUtils.isEmpty(bookMallBookInfo.book_name)) {
            //标题最大显示13个字
            if (bookMallBookInfo.book_name.length() > 13) {
                StringBuffer sb = new StringBuffer();
                sb.append(bookMallBookInfo.book_name.substring(0, 13));
                sb.append("...");

                tvTitle.setText(sb.toString());
            } else {
                tvTitle.setText(bookMallBookInfo.book_name);
            }
        }
        // A null or empty description or author leaves that text view unchanged rather than
        // clearing it.
        if (!TextUtils.isEmpty(bookMallBookInfo.book_desc)) {
            tvContent.setText(bookMallBookInfo.book_desc);
        }
        if (!TextUtils.isEmpty(bookMallBookInfo.book_author)) {
            tvAuthor.setText(bookMallBookInfo.book_author);
        }

        // Only the exact string "1" hides the badge, and it stays in the layout as INVISIBLE. Any
        // other value, including null, shows it.
        if ("1".equals(bookMallBookInfo.is_over)) {
            tvIsover.setVisibility(View.INVISIBLE);
        } else {
            tvIsover.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The detail screen gets the full, untruncated book name as its title, and the id
                // under "book_id".
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("title", bookMallBookInfo.book_name);
                intent.putExtra("book_id", bookMallBookInfo.id);
                context.startActivity(intent);
            }
        });
        if (!TextUtils.isEmpty(bookMallBookInfo.book_sign)) {
            tags = new ArrayList<>();
            StringBuffer tag = new StringBuffer();
            // Each space ends the current tag and then becomes the first character of the next
            // one; trim removes it when that tag is added. The last tag is added at the final
            // character. For "a b c" the list is a, b, c. Two spaces in a row, or a trailing
            // space, add an empty entry.
            for (int i = 0; i < bookMallBookInfo.book_sign.length(); i++) {
                char c = bookMallBookInfo.book_sign.charAt(i);
                if (c == ' ') {
                    tags.add(tag.toString().trim());
                    tag.replace(0, tag.length(), "");
                }
                tag.append(c);
                if (i == bookMallBookInfo.book_sign.length() - 1) {
                    tags.add(tag.toString().trim());
                }
            }
        }
        //标签
        showTags(context);

    }

    private void showTags(Context context) {

        // The flow layout is reused across binds, so its old labels are removed before anything
        // else, even when there are no tags to show.
        if (flTag.getChildCount() > 0) {
            flTag.removeAllViews();
        }

        if (tags == null || tags.size() == 0) {
            return;
        }

        // Only the first three tags are shown. The first and third use the chapter button
        // background and one text color; the second uses the gray background and another text
        // color.
        for (int i = 0; i < tags.size() && i < 3; i++) {
            final String text = tags.get(i);
            // The label is inflated with flTag as its parent but not attached, so its layout
            // params come from the flow layout; addView below attaches it.
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_book_detail_filter, flTag, false);
            tv.setText(text);
            if (i == 0) {
                tv.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_chapter));
                tv.setTextColor(Color.parseColor("#F05E54"));
            } else if (i == 1) {
                tv.setBackground(context.getResources().getDrawable(R.drawable.bg_book_mall_gray));
                tv.setTextColor(Color.parseColor("#808080"));
            } else if (i == 2) {
                tv.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_chapter));
                tv.setTextColor(Color.parseColor("#F05E54"));
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            flTag.addView(tv);

        }

    }


}
