package com.torvelin.mofread.holder;

import android.content.Context;
import android.view.View;

import com.torvelin.mofread.R;
import com.torvelin.mofread.module.main.MainActivity;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

/**
 * The "add book" cell at the end of the shelf grid. A tap switches MainActivity to the book mall
 * tab, where books are found.
 */
public class BookAddRackDataHolder extends DataHolder {

    public BookAddRackDataHolder(Object data, int type) {
        super(data, type);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).setChecked(R.id.rb_bottom_2);
            }
        });
    }
}
