/*
 * Binds a section header. onBindView reads the first view in the holder's params as a TextView and
 * shows the data cast to String. A null or empty title leaves the text as it was, and data that is
 * not a String throws ClassCastException.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

/**
 * Section header row. data is the title String.
 */
public class BookMallHeadTitleDataHolder extends DataHolder {
    public BookMallHeadTitleDataHolder(Object obj, int type) {
        super(obj, type);
    }

    @Override
    public void onBindView(Context context, GenericViewHolder holder, int position, Object data) {
        View[] params = holder.getParams();
        TextView tvTitle = (TextView) params[0];
        String title = (String) data;
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

    }
}
