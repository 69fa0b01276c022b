/*
 * Binds the bookshelf grid. On every bind the row's RecyclerView at index 0 gets a three-column
 * GridLayoutManager and a fresh GenericAdapter. getItems turns the BookRack list into
 * BookRackDataHolder cells of type 1 and then appends one BookAddRackDataHolder of type 2, so the
 * grid ends with an add-book tile even when the shelf is empty. onCreateViewHolder maps those two
 * types to their layouts and fixes each cell's height from a dimension resource.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.BookRack;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BookRackContentDataHolder extends DataHolder {

    public BookRackContentDataHolder(Object data, int type) {
        super(data, type);
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, int position, Object data) {
        View[] view = holder.getParams();
        RecyclerView recyclerView = (RecyclerView) view[0];
        ArrayList<BookRack> bookRacks = (ArrayList<BookRack>) data;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(null);
        GenericAdapter adapter = new GenericAdapter(context) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                GenericViewHolder holder = null;
                if (viewType == 1) {//声明元素实体
                    View item = LayoutInflater.from(context).inflate(R.layout.item_book_rack, null);
                    ImageView ivBookBg = item.findViewById(R.id.ivBookBg);
                    ImageView ivBookDelete =  item.findViewById(R.id.ivBookDelete);
                    ImageView  ivBookUpdate =  item.findViewById(R.id.ivBookUpdate);
                    TextView tvBookName =  item.findViewById(R.id.tvBookName);
                    // The order ivBookBg, ivBookDelete, ivBookUpdate, tvBookName is the index
                    // order BookRackDataHolder reads through getParams.
                    holder = new GenericViewHolder(item, ivBookBg, ivBookDelete, ivBookUpdate, tvBookName);
                    // Width fills the column and height comes from a dimension resource. The
                    // params are set explicitly because the item was inflated without a parent.
                    int h= context.getResources().getDimensionPixelSize(R.dimen.item_give_reward_author_height);
                    item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h));
                } else if (viewType == 2) {
                    View item = LayoutInflater.from(context).inflate(R.layout.item_add_book, null);
                    ImageView ivAddBook = item.findViewById(R.id.ivAddBook);
                    // The add tile holds only its image view, at index 0.
                    holder = new GenericViewHolder(item, ivAddBook);
                    int h= context.getResources().getDimensionPixelSize(R.dimen.item_book_add_rack_height);
                    item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h));
                }

                return holder;
            }
        };
        adapter.addDataHolders(getItems(bookRacks));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null or empty list yields just the add tile. For example, two books give three holders
     * with types 1, 1, 2.
     */
    private List<DataHolder> getItems(ArrayList<BookRack> bookRacks) {
        List<DataHolder> holders = new ArrayList<>();
        if (bookRacks != null && !bookRacks.isEmpty()) {
            for (BookRack bookRack : bookRacks) {
                holders.add(new BookRackDataHolder(bookRack, 1));
            }
        }
        // Added after the loop, so the add tile is always the last cell.
        holders.add(new BookAddRackDataHolder("", 2));
        return holders;
    }
}
