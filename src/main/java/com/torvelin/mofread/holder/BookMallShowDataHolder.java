/*
 * Binds a row that holds a nested three-column grid of books. Each bind builds a fresh
 * GenericAdapter whose viewType 1 inflates a cover-and-name cell. It wraps up to a capped number
 * of BookMallBookInfo entries in anonymous DataHolders of type 1 and installs the adapter on the
 * RecyclerView at index 0 of the holder's views. Tapping a cell opens BookDetailActivity with that
 * book's name and id.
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

import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.BookMallBookInfo;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BookMallShowDataHolder extends DataHolder {
    /**
     * showType is compared against a fixed label in onBindView, and the result picks how many
     * books the grid shows.
     */
    String showType;
    public BookMallShowDataHolder(Object data, int type, String showType) {
        super(data, type);
        this.showType=showType;
    }

    @Override
    public void onBindView(Context context, GenericViewHolder holder, int position, Object data) {
        View[] view = holder.getParams();
        RecyclerView recyclerView = (RecyclerView) view[0];
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // With no item animator, cells appear at once when a new adapter is installed on each
        // bind.
        recyclerView.setItemAnimator(null);

        GenericAdapter adapter = new GenericAdapter(context) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Only viewType 1 creates a holder; any other type returns null. The cell is
                // inflated without a parent, so layout params on its XML root are not applied.
                GenericViewHolder holder = null;
                if (viewType == 1) {//声明元素实体
                    View item = LayoutInflater.from(context).inflate(R.layout.item_book_mall_show, null);
                    ImageView ivImg = item.findViewById(R.id.ivImg);
                    TextView tvBookName = item.findViewById(R.id.tvBookName);
                    // The view order here, image then name, is the index order the cell's
                    // onBindView reads back through getParams.
                    holder = new GenericViewHolder(item, ivImg, tvBookName);
                }

                return holder;
            }
        };
        List<DataHolder> holders = new ArrayList<>();
        ArrayList<BookMallBookInfo> bookInfos = (ArrayList<BookMallBookInfo>) data;
        // size caps the loop at 3 for the featured label and at 6 for any other label, and a
        // shorter list keeps its own length. For example, 4 books under the featured label show 3,
        // and under any other label they show 4.
        int size= bookInfos.size();
        if ("本期主打".equals(showType)){
            if (bookInfos.size()>3){
                size=3;
            }
        }else{
            if (bookInfos.size()>6){
                size=6;
            }
        }
        for (int i=0;i<size;i++){
            // Each cell captures its own book as a final local, so its bind and click handler use
            // that book rather than the data argument.
            final BookMallBookInfo bookMallBookInfo= bookInfos.get(i);
            holders.add(new DataHolder(bookMallBookInfo, 1) {
                @Override
                public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
                    View[] view = holder.getParams();
                    ImageView ivImg = (ImageView) view[0];
                    TextView tvCateName = (TextView) view[1];
                    GlideHelper.showImageView(ivImg,bookMallBookInfo.book_img);
                    // An empty or null name skips setText, leaving the TextView's earlier text.
                    if (!TextUtils.isEmpty(bookMallBookInfo.book_name)) {
                        tvCateName.setText(bookMallBookInfo.book_name);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, BookDetailActivity.class);
                            intent.putExtra("title", bookMallBookInfo.book_name);
                            intent.putExtra("book_id",bookMallBookInfo.id);
                            context.startActivity(intent);
                        }
                    });
                }
            });
        }
        adapter.addDataHolders(holders);
        recyclerView.setAdapter(adapter);
    }
}
