/*
 * Holds a footer row that needs no data: binding leaves its views as they are, so onBindView is
 * empty.
 */
package com.torvelin.mofread.holder;

import android.content.Context;

import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class FootDataHolder extends DataHolder {
    public FootDataHolder(Object data, int type) {
        super(data, type);
    }

    @Override
    public void onBindView(Context context, GenericViewHolder holder, int position, Object data) {
    }
}
