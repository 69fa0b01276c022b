/*
 * Binds a row whose only job is to open a category list. Tapping the row starts GenericActivity
 * with an Action naming CategoryListFragment, and the Action carries this holder's pos_id and the
 * row's title. The row's views are not changed here.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.category.CategoryListFragment;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class BookMallMoreDataHolder extends DataHolder {
    private String pos_id;

    /**
     * pos_id is fixed per holder by the constructor and is read only when the row is tapped, not
     * at bind time.
     */
    public BookMallMoreDataHolder(Object data, int type, String pos_id) {
        super(data, type);
        this.pos_id = pos_id;
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        // data must be a String, or the cast throws ClassCastException at bind time. It is
        // captured final so the click handler can pass it on as the screen title.
        final String title = (String) data;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentCategory = new Intent(context, GenericActivity.class);
                Action actionCategory = new Action();
                actionCategory.type = CategoryListFragment.class.getSimpleName();
                actionCategory.put("id", pos_id);
                actionCategory.put("category", "1");
                intentCategory.putExtra("android.intent.extra.ACTION", actionCategory);
                intentCategory.putExtra("android.intent.extra.TITLE_NAME", title);
                context.startActivity(intentCategory);
            }
        });
    }
}
