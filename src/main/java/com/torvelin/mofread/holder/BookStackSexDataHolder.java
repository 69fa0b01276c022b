/*
 * Binds a row holding a nested two-column grid of category cards, built from a list of
 * BookStackSex entries. Each bind creates a new GridLayoutManager, a GenericAdapter subclass and
 * one DataHolder of type 1 per entry, then gives the holders to the adapter and sets the adapter
 * on the RecyclerView. The adapter creates a view holder only for view type 1, the type given to
 * every entry's DataHolder. Each card shows two images and the category name, and a tap opens
 * GenericActivity with an Action aimed at CategoryListFragment.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookStackSex;
import com.torvelin.mofread.module.category.CategoryListFragment;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BookStackSexDataHolder extends DataHolder {

    public BookStackSexDataHolder(Object data, int type) {
        super(data, type);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        View[] views = holder.getParams();
        RecyclerView recyclerView = (RecyclerView) views[0];
        final ArrayList<BookStackSex> bookStackSexes = (ArrayList<BookStackSex>) data;
        // A span count of 2 puts two cards in each grid row. A new manager, adapter and holder
        // list are built on every bind, so rebinding replaces the grid's previous content.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(null);
        GenericAdapter adapter = new GenericAdapter(context) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                GenericViewHolder holder = null;
                // Only view type 1 gets a holder; for any other type this method returns null.
                if (viewType == 1) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_book_stack_sex_detail, null);
                    ImageView ivImg1 = view.findViewById(R.id.ivImg1);
                    ImageView ivImg2 = view.findViewById(R.id.ivImg2);
                    TextView tvBookName = view.findViewById(R.id.tvBookName);
                    // The views are given in the order ivImg1, ivImg2, tvBookName, which the
                    // entry's onBindView reads back as views[0] to views[2].
                    holder = new GenericViewHolder(view, ivImg1, ivImg2, tvBookName);
                }
                return holder;
            }
        };
        List<DataHolder> holders = new ArrayList<>();
        for (final BookStackSex bookStackSex : bookStackSexes) {
            // Type 1 matches the adapter's only view type. The anonymous holder reads the captured
            // bookStackSex rather than its data argument.
            DataHolder dataHolder = new DataHolder(bookStackSex, 1) {
                @Override
                public void onBindView(Context context, GenericViewHolder holder, int position, Object data) {
                    View[] views = holder.getParams();
                    ImageView ivImg1 = (ImageView) views[0];
                    ImageView ivImg2 = (ImageView) views[1];
                    TextView tvBookName = (TextView) views[2];
                    // The two image views each take their own field, cate_img for the first and
                    // cate_img2 for the second.
                    GlideHelper.showImageView(ivImg1, bookStackSex.cate_img);
                    GlideHelper.showImageView(ivImg2, bookStackSex.cate_img2);
                    // A null or empty cate_name clears the TextView's previous text.
                    if (!TextUtils.isEmpty(bookStackSex.cate_name)) {
                        tvBookName.setText(bookStackSex.cate_name);
                    } else {
                        tvBookName.setText("");
                    }
                    // The listener is set on the whole card, so a tap anywhere on it opens the
                    // category.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentCategory = new Intent(context, GenericActivity.class);
                            Action actionCategory = new Action();
                            // The Action's type is the fragment's simple class name. The entry's
                            // id and a "category" value of "0" travel inside the Action, which
                            // goes to GenericActivity under the "android.intent.extra.ACTION" key.
                            actionCategory.type = CategoryListFragment.class.getSimpleName();
                            actionCategory.put("id", bookStackSex.id);
                            actionCategory.put("category", "0");
                            intentCategory.putExtra("android.intent.extra.ACTION", actionCategory);
                            // The title extra is cate_name as it stands, so it can be null or
                            // empty; only the TextView above guards against that.
                            intentCategory.putExtra("android.intent.extra.TITLE_NAME", bookStackSex.cate_name);
                            context.startActivity(intentCategory);
                        }
                    });
                }
            };
            holders.add(dataHolder);
        }
        adapter.addDataHolders(holders);
        recyclerView.setAdapter(adapter);
    }
}
