package com.torvelin.mofread.ui.adapterview;

import android.content.Context;

/**
 * One row of a {@link GenericAdapter}: the row's data and its view type, plus how to bind the
 * data into the views of a {@link GenericViewHolder} made for that type.
 */
public abstract class DataHolder {
    private final Object data;
    private final int type;

    public DataHolder(Object data, int type) {
        this.data = data;
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public abstract void onBindView(Context context, GenericViewHolder holder, int position, Object data);
}
