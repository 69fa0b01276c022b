/*
 * Binds a book's description as a text block that can be expanded and collapsed. The same styled
 * text goes into two views. tvContent is what the user sees and can be cut to four lines, while
 * tvContentTwo is only read for how many lines the full text needs. That count decides whether the
 * expand/collapse icon appears. The icon's view tag records whether the block is expanded.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.R;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class BookDetailContentDataHolder extends DataHolder {

    public BookDetailContentDataHolder(Object data, int type) {
        super(data, type);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position,
                           Object data) {
        View[] views = holder.getParams();
        final TextView tvContent = (TextView) views[0];
        final TextView tvContentTwo = (TextView) views[1];
        final ImageView ivAction = (ImageView) views[2];
        String content = (String) data;
        StringBuffer sb = new StringBuffer();
        // An empty description sets no text, though the line check and toggle below still run.
        if (!TextUtils.isEmpty(content)) {
            sb.append("内容详情: ");
            sb.append(content);
            SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
            // The prefix is six characters long. The first span colours indices 0 to 3, the
            // four-character label, dark. The second colours from index 5, the space, to the end
            // in gray. The colon at index 4 keeps the view's default colour.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 5, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(style);
            tvContentTwo.setText(style);
        }
        // Posting defers the check until after layout, because getLineCount returns 0 before the
        // view is laid out. More than four lines, for example five, shows the toggle.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                if (tvContentTwo.getLineCount() > 4) {
                    ivAction.setVisibility(View.VISIBLE);
                } else {
                    ivAction.setVisibility(View.GONE);
                }
            }
        });

        ivAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag means collapsed: the tap expands to unlimited lines and sets a tag. A
                // non-null tag collapses the text back to four lines and clears the tag.
                Object tag = v.getTag();
                if (tag == null) {
                    v.setTag("tag");
                    tvContent.setMaxLines(Integer.MAX_VALUE);
                    ivAction.setImageResource(R.mipmap.icon_pack_up);
                } else {
                    tvContent.setMaxLines(4);
                    v.setTag(null);
                    ivAction.setImageResource(R.mipmap.icon_unfold);
                }
            }
        });
    }
}
