/*
 * Shows one block of statement text; the row's bound data is the String itself, set into the
 * holder's first view.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class BookDetailStatementDataHolder extends DataHolder {
    public BookDetailStatementDataHolder(Object data, int viewType) {
        super(data, viewType);
    }

    @Override
    public void onBindView(Context context, GenericViewHolder viewHolder, int position, Object data) {
        View[] views = viewHolder.getParams();
        TextView tvStatement = (TextView) views[0];
        // Any data object that is not a String fails this cast.
        String content = (String) data;
        // Null or empty content clears the recycled view's previous text.
        if (!TextUtils.isEmpty(content)) {
            tvStatement.setText(content);
        } else {
            tvStatement.setText("");
        }
    }
}
