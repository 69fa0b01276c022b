/*
 * Shows a category tag that the user can toggle on and off. The sex passed to the constructor
 * picks the colours: "man" uses the blue selected background, and any other value, null included,
 * uses the red one. A tap flips isSelect on the BookStackSex object and restyles the view at once,
 * without refreshing the adapter; because the flag lives on the data, a later bind shows the same
 * state.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.BookStackSex;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class SelectTagDataHolder extends DataHolder {
    private String sex;
    public SelectTagDataHolder(Object data, int type, String sex) {
        super(data, type);
        this.sex = sex;
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        View[] view = holder.getParams();
        // The holder supplies only the tag text view, and the data must be a BookStackSex.
        final TextView tvTagName = (TextView) view[0];
        final BookStackSex bookStackSex = (BookStackSex) data;

        // Each bind shows the item's own isSelect with the background and text colour for the sex.
        if ("man".equals(sex)) {
            tvTagName.setBackgroundResource(bookStackSex.isSelect ? R.drawable.btn_select_tag_blue : R.drawable.btn_select_tag);
        } else {
            tvTagName.setBackgroundResource(bookStackSex.isSelect ? R.drawable.btn_select_tag_red : R.drawable.btn_book_stack_sign);
        }
        tvTagName.setTextColor(context.getResources().getColor(bookStackSex.isSelect ? R.color.white : R.color.default_text_color));

        // An empty cate_name leaves the earlier text in place.
        if (!TextUtils.isEmpty(bookStackSex.cate_name)) {
            tvTagName.setText(bookStackSex.cate_name);
        }

        tvTagName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The styles set here match the ones the bind picks for the same isSelect value,
                // so a tap and a rebind look alike.
                if (bookStackSex.isSelect) {
                    bookStackSex.isSelect = false;
                    if ("man".equals(sex)) {
                        tvTagName.setBackgroundResource(R.drawable.btn_select_tag);
                    } else {
                        tvTagName.setBackgroundResource(R.drawable.btn_book_stack_sign);
                    }
                    tvTagName.setTextColor(context.getResources().getColor(R.color.default_text_color));
                } else {
                    bookStackSex.isSelect = true;
                    if ("man".equals(sex)) {
                        tvTagName.setBackgroundResource(R.drawable.btn_select_tag_blue);
                    } else {
                        tvTagName.setBackgroundResource(R.drawable.btn_select_tag_red);
                    }
                    tvTagName.setTextColor(context.getResources().getColor(R.color.white));
                }
            }
        });
    }
}
