/*
 * Binds one ranked book row: a badge for the first three positions, cover, name, description,
 * author, a marker shown unless the book is over, and up to three tags taken from book_sign.
 * onBindView splits book_sign into the tags field and then calls showTags, which reads that field
 * and fills flTag, so parsing must come first. Tapping the row opens BookDetailActivity.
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

public class BookRankContentDataHolder extends DataHolder {

    /**
     * Rebuilt only when book_sign is non-empty; otherwise it keeps the list from an earlier bind
     * of this holder, or stays null.
     */
    private List<String> tags;

    private FlowLayout flTag;

    public BookRankContentDataHolder(Object data, int viewType) {
        super(data, viewType);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        View[] params = holder.getParams();
        ImageView ivImg = (ImageView) params[0];
        TextView tvTitle = (TextView) params[1];
        TextView tvContent = (TextView) params[2];
        TextView tvAuthor = (TextView) params[3];
        TextView tvIsover = (TextView) params[4];
        flTag = (FlowLayout) params[5];
        ImageView ivRack = (ImageView) params[6];

        // Positions 0, 1 and 2 get the first, second and third badge; every later position hides
        // it with GONE.
        if (position == 0) {
            ivRack.setVisibility(View.VISIBLE);
            ivRack.setImageResource(R.mipmap.icon_rank_first);
        } else if (position == 1) {
            ivRack.setVisibility(View.VISIBLE);
            ivRack.setImageResource(R.mipmap.icon_rank_second);
        } else if (position == 2) {
            ivRack.setVisibility(View.VISIBLE);
            ivRack.setImageResource(R.mipmap.icon_rank_third);
        } else {
            ivRack.setVisibility(View.GONE);
        }

        final BookMallBookInfo bookMallBookInfo = (BookMallBookInfo) data;
        GlideHelper.showImageView(ivImg, bookMallBookInfo.book_img);

        if (!TextUtils.isEmpty(bookMallBookInfo.book_name)) {
            tvTitle.setText(bookMallBookInfo.book_name);
        } else {
            tvTitle.setText("");
        }

        if (!TextUtils.isEmpty(bookMallBookInfo.book_desc)) {
            tvContent.setText(bookMallBookInfo.book_desc);
        } else {
            tvContent.setText("");
        }

        if (!TextUtils.isEmpty(bookMallBookInfo.book_author)) {
            // The author is shown after the prefix 作者: , and an empty author clears the text
            // entirely.
            tvAuthor.setText("作者: " + bookMallBookInfo.book_author);
        } else {
            tvAuthor.setText("");
        }

        // Only is_over "1" hides the marker; any other value, null included, shows it.
        if ("1".equals(bookMallBookInfo.is_over)) {
            tvIsover.setVisibility(View.GONE);
        } else {
            tvIsover.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("title", bookMallBookInfo.book_name);
                // The book_id extra is the book's id field.
                intent.putExtra("book_id", bookMallBookInfo.id);
                context.startActivity(intent);
            }
        });

        if (!TextUtils.isEmpty(bookMallBookInfo.book_sign)) {
            tags = new ArrayList<>();
            StringBuffer tag = new StringBuffer();
            // Each space closes the current token, trimmed, and then starts the next one with that
            // space, and the last character closes the final token. For "A B" this gives [A, B];
            // "A  B" gives [A, "", B] and "A " gives [A, ""], so empty tokens are kept.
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

        showTags(context);
    }

    private void showTags(Context context) {
        // Old tag views are removed first so a rebind does not add tags next to earlier ones.
        if (flTag.getChildCount() > 0) {
            flTag.removeAllViews();
        }

        if (tags == null || tags.size() == 0) {
            return;
        }

        for (int i = 0; i < tags.size(); i++) {
            // At most three tags are shown; later ones are dropped.
            if (i >= 3) {
                return;
            }
            String text = tags.get(i);
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_book_detail_filter, flTag, false);
            tv.setText(text);
            // Tags 0 and 2 use the green chapter look and tag 1 the gray look.
            if (i == 0) {
                tv.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_chapter));
                tv.setTextColor(Color.parseColor("#00B295"));
            } else if (i == 1){
                tv.setBackground(context.getResources().getDrawable(R.drawable.bg_book_mall_gray));
                tv.setTextColor(Color.parseColor("#808080"));
            } else if (i == 2) {
                tv.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_chapter));
                tv.setTextColor(Color.parseColor("#00B295"));
            }
            // Text size is set in sp, so it follows the user's font scale.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            flTag.addView(tv);
        }
    }
}
