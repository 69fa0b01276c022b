/*
 * Binds a row that takes no data. onBindView changes nothing, so the row looks as its layout was
 * inflated, or as a recycled holder left it.
 */
package com.torvelin.mofread.holder;

import android.content.Context;

import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class BookMallHintDataHolder extends DataHolder {
    public BookMallHintDataHolder(Object obj, int type) {
        super(obj, type);
    }

    @Override
    public void onBindView(Context context, GenericViewHolder holder, int position, Object data) {

    }
}
