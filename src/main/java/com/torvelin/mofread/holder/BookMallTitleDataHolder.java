/*
 * Shows a String as a section title in the TextView at index 0 of the holder's views, with no
 * click handling.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class BookMallTitleDataHolder extends DataHolder {
    public BookMallTitleDataHolder(Object data, int type) {
        super(data, type);
    }

    @Override
    public void onBindView(Context context, GenericViewHolder holder, int position, Object data) {
        View[] view = holder.getParams();
        TextView tvTitle = (TextView) view[0];
        // An empty or null title skips setText, so the view keeps whatever text it already holds.
        String title = (String) data;
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }
}
