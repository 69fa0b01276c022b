package com.torvelin.mofread.ui.adapterview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds a row view and the child views looked up when it was created, in the order given, so a
 * {@link DataHolder} can bind them through {@link #getParams()}.
 */
public class GenericViewHolder extends RecyclerView.ViewHolder {
    private final View[] params;

    public GenericViewHolder(View itemView, View... params) {
        super(itemView);
        this.params = params;
    }

    public View[] getParams() {
        return params;
    }
}
