/*
 * Binds a row of four shortcut entries, each of which opens GenericActivity. onBindView takes four
 * containers from the holder's params in order. It gives each one a click listener that builds an
 * Action, puts that action and a screen title into the intent as extras, and starts the activity
 * from the bound context. The first two entries open the category list and differ only in their id
 * and title. The third opens the ranking screen and the fourth the task center.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.bookstack.BookRankingFragment;
import com.torvelin.mofread.module.category.CategoryListFragment;
import com.torvelin.mofread.module.personal.TaskCenterFragment;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

public class BookMallCateDataHolder extends DataHolder {
    public BookMallCateDataHolder(Object obj, int type) {
        super(obj, type);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        // params must hold LinearLayouts at indices 0 to 3, in the same order as the four
        // listeners below. A shorter array throws ArrayIndexOutOfBoundsException, and another view
        // type throws ClassCastException.
        final View[] params = holder.getParams();
        LinearLayout ll1 = (LinearLayout) params[0];
        LinearLayout ll2 = (LinearLayout) params[1];
        LinearLayout ll3 = (LinearLayout) params[2];
        LinearLayout ll4 = (LinearLayout) params[3];
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentCategory = new Intent(context, GenericActivity.class);
                Action actionCategory = new Action();
                // The action type is the fragment's simple class name, so renaming
                // CategoryListFragment changes the string carried in the extra. The id and
                // category entries are added to the action as key and value pairs.
                actionCategory.type = CategoryListFragment.class.getSimpleName();
                actionCategory.put("id", "free");
                actionCategory.put("category", "2");
                intentCategory.putExtra("android.intent.extra.ACTION", actionCategory);
                intentCategory.putExtra("android.intent.extra.TITLE_NAME", "免费");
                context.startActivity(intentCategory);
            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentCategory = new Intent(context, GenericActivity.class);
                Action actionCategory = new Action();
                // This is the same as the first entry except for the id value and the title, so
                // both category shortcuts send the same category value.
                actionCategory.type = CategoryListFragment.class.getSimpleName();
                actionCategory.put("id", "vip");
                actionCategory.put("category", "2");
                intentCategory.putExtra("android.intent.extra.ACTION", actionCategory);
                intentCategory.putExtra("android.intent.extra.TITLE_NAME", "精品");
                context.startActivity(intentCategory);

            }
        });
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentRanking = new Intent(context, GenericActivity.class);
                Action actionRanking = new Action();
                // The ranking and task center actions carry only a type and have no extra key and
                // value pairs.
                actionRanking.type = BookRankingFragment.class.getSimpleName();
                intentRanking.putExtra("android.intent.extra.ACTION", actionRanking);
                intentRanking.putExtra("android.intent.extra.TITLE_NAME", "排行");
                context.startActivity(intentRanking);

            }
        });
        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every listener uses the same two extra keys, so GenericActivity gets one shape
                // of intent from all four shortcuts.
                Intent intentTaskCenter = new Intent(context, GenericActivity.class);
                Action actionTaskCenter = new Action();
                actionTaskCenter.type = TaskCenterFragment.class.getSimpleName();
                intentTaskCenter.putExtra("android.intent.extra.ACTION", actionTaskCenter);
                intentTaskCenter.putExtra("android.intent.extra.TITLE_NAME", "任务中心");
                context.startActivity(intentTaskCenter);

            }
        });
    }
}
