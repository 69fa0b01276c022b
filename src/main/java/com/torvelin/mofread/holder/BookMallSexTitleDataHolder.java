/*
 * Binds a section title row. It shows the String data in the first view of the GenericViewHolder.
 * When tapped, it opens GenericActivity on a CategoryListFragment Action carrying pos_id and the
 * title, with the same extras as BookMallMoreDataHolder. The holder's view array must put the
 * title TextView at index 0.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.category.CategoryListFragment;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class BookMallSexTitleDataHolder extends DataHolder {
    private String pos_id;

    public BookMallSexTitleDataHolder(Object data, int type, String pos_id) {
        super(data, type);
        this.pos_id = pos_id;
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        View[] view = holder.getParams();
        // Index 0 must be a TextView or this cast fails.
        TextView tvTitle = (TextView) view[0];
        final String title = (String) data;
        // An empty or null title clears the TextView, so a recycled row does not keep another
        // section's title.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("");
        }
        // The listener is set on every bind and replaces the one from an earlier bind, so a
        // recycled row opens the category for its current pos_id and title.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentCategory = new Intent(context, GenericActivity.class);
                Action actionCategory = new Action();
                actionCategory.type = CategoryListFragment.class.getSimpleName();
                // These are the same id key and category value as the "more" row, so both rows
                // lead to the same list for a given pos_id.
                actionCategory.put("id", pos_id);
                actionCategory.put("category", "1");
                intentCategory.putExtra("android.intent.extra.ACTION", actionCategory);
                intentCategory.putExtra("android.intent.extra.TITLE_NAME", title);
                context.startActivity(intentCategory);
            }
        });
    }
}
