/*
 * Holds only its data and view type; onBindView does nothing, so the row shows its views as the
 * layout made them.
 */
package com.torvelin.mofread.holder;

import android.content.Context;

import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class BookRankHeadDataHolder extends DataHolder {

    public BookRankHeadDataHolder(Object data, int viewType) {
        super(data, viewType);
    }

    @Override
    public void onBindView(Context context, GenericViewHolder holder, int position, Object data) {

    }
}
