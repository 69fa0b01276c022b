/*
 * Binds one row of a reading-history list from a BookRack: cover, book name, info title, update
 * time, a shelf toggle button and a delete button. onBindView fills the views and wires three
 * click handlers. The delete handler calls doDeleteBook, which on a status 1 reply removes this
 * holder from the shared adapter and the entry from the shared list. The shelf button changes its
 * look at once and calls setLikeBookStatus, which flips is_mark only after a status 1 reply. The
 * fields bookRack, tvAddBookRack and tvDeleteBook are set on each bind and read later by the click
 * handlers and HTTP callbacks.
 */
package com.torvelin.mofread.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.GlideHelper;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.manager.entity.BookRack;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.manager.event.BookRackRefresh;
import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericRefreshAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.Tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookRackHistoryDataHolder extends DataHolder {

    /**
     * Adapter that lists this holder; a successful delete removes this holder from it and asks it
     * to redraw.
     */
    private GenericRefreshAdapter mAdapter;

    /**
     * List handed in by the caller; a successful delete removes the bound entry from it by
     * identity.
     */
    private ArrayList<BookRack> bookRacks;

    /**
     * Entry from the last bind; every click handler and HTTP callback reads this field at run time
     * rather than a captured local.
     */
    private BookRack bookRack;

    /**
     * Shelf toggle from the last bind; callbacks re-enable it and restyle it after a reply.
     */
    private TextView tvAddBookRack;

    /**
     * Delete button from the last bind; it stays disabled while a delete request is pending.
     */
    private TextView tvDeleteBook;

    public BookRackHistoryDataHolder(Object data, int viewType, GenericRefreshAdapter adapter, ArrayList<BookRack> bookRacks) {
        super(data, viewType);
        this.mAdapter = adapter;
        this.bookRacks = bookRacks;
    }

    @Override
    public void onBindView(final Context context, GenericViewHolder holder, final int position, Object data) {
        // The holder's views must come in this order: cover, name, title, update time, shelf
        // button, delete button.
        View[] params = holder.getParams();
        ImageView ivBookImage = (ImageView) params[0];
        TextView tvBookName = (TextView) params[1];
        TextView tvBookContent = (TextView) params[2];
        TextView tvBookAuthor = (TextView) params[3];
        tvAddBookRack = (TextView) params[4];
        tvDeleteBook = (TextView) params[5];

        bookRack = (BookRack) data;

        // Only the exact string "0" selects the green add look with its icon; any other is_mark,
        // null included, selects the gray 已加入 look.
        if ("0".equals(bookRack.is_mark)) {
            tvAddBookRack.setText("书架");
            Drawable drawable_collect = context.getResources().getDrawable(R.mipmap.icon_add_book_rack);
            tvAddBookRack.setCompoundDrawablesWithIntrinsicBounds(drawable_collect, null, null, null);
            tvAddBookRack.setCompoundDrawablePadding(Tools.dp2px(context, 3));
            tvAddBookRack.setBackgroundResource(R.drawable.bg_btn_chapter);
            tvAddBookRack.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            tvAddBookRack.setText("已加入");
            tvAddBookRack.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvAddBookRack.setBackgroundResource(R.drawable.bg_book_mall_gray);
            tvAddBookRack.setTextColor(Color.parseColor("#A6A6A6"));
        }

        GlideHelper.showImageView(ivBookImage, bookRack.info.book_img);

        // An empty name sets empty text, so the view never shows text left from before.
        if (!TextUtils.isEmpty(bookRack.info.book_name)) {
            tvBookName.setText(bookRack.info.book_name);
        } else {
            tvBookName.setText("");
        }

        // Unlike the name, an empty title or update time leaves the view's current text in place.
        if (!TextUtils.isEmpty(bookRack.info.title)) {
            tvBookContent.setText(bookRack.info.title);
        }

        if (!TextUtils.isEmpty(bookRack.updatetime)) {
            tvBookAuthor.setText(bookRack.updatetime);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("title", bookRack.info.book_name);
                // The detail screen gets the nested info.book_id, not the top-level book_id sent
                // to the delete and shelf endpoints.
                intent.putExtra("book_id", bookRack.info.book_id);
                context.startActivity(intent);
            }
        });

        tvDeleteBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDeleteBook();
                // The button is disabled right after the request starts and is re-enabled only by
                // a failure or a status other than 1; on success the row is removed instead.
                tvDeleteBook.setEnabled(false);
            }
        });

        tvAddBookRack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first blocks a second request until the reply arrives. The look
                // switches before the request, while is_mark still holds its old value, so
                // setLikeBookStatus reads that old value to choose its endpoint.
                tvAddBookRack.setEnabled(false);
                if ("0".equals(bookRack.is_mark)) {
                    tvAddBookRack.setText("已加入");
                    tvAddBookRack.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvAddBookRack.setBackgroundResource(R.drawable.bg_book_mall_gray);
                    tvAddBookRack.setTextColor(Color.parseColor("#A6A6A6"));
                    // Adding sends addmark and removing sends delmark, each with id, book_id and
                    // u_code.
                    setLikeBookStatus(context);
                } else {
                    tvAddBookRack.setText("书架");
                    Drawable drawable_collect = context.getResources().getDrawable(R.mipmap.icon_add_book_rack);
                    tvAddBookRack.setCompoundDrawablesWithIntrinsicBounds(drawable_collect, null, null, null);
                    tvAddBookRack.setCompoundDrawablePadding(Tools.dp2px(context, 3));
                    tvAddBookRack.setBackgroundResource(R.drawable.bg_btn_chapter);
                    tvAddBookRack.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    setLikeBookStatus(context);
                }
            }
        });
    }

    /**
     * Deletes the history entry for bookRack.book_id and drops this row wherever it stands when
     * the reply comes, so an earlier delete that lands first does not shift it onto another book.
     */
    private void doDeleteBook() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // ids carries a single book_id.
        params.put("ids", bookRack.book_id);
        params.put("u_code", Utils.getUCode());
        HttpManager.getInstance().doAsynGet("https://api.novel.example/wxopen/ApiReadlogs/dels", params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                tvDeleteBook.setEnabled(true);
            }

            @Override
            public void onResponse(String result) throws Exception {
                Gson gson = new Gson();
                // The reply is parsed only for its status; the list payload is not read.
                Response<List<?>> response = gson.fromJson(result, new TypeToken<Response<List<?>>>() {
                }.getType());
                if (response.status == 1) {
                    // The row's holder and its entry both go by identity (a later page has its
                    // own list), then a full refresh redraws the remaining positions.
                    mAdapter.removeDataHolder(BookRackHistoryDataHolder.this);
                    bookRacks.remove(bookRack);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A status other than 1 re-enables the button so the delete can be retried.
                    tvDeleteBook.setEnabled(true);
                }
            }
        });
    }

    private void setLikeBookStatus(final Context context) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The choice is made from is_mark before any flip, so it always matches the look the user
        // tapped away from; is_mark "0" picks addmark.
        final String url = "0".equals(bookRack.is_mark) ? "https://api.novel.example/wxopen/api_book/addmark.html" : "https://api.novel.example/wxopen/api_book/delmark.html";
        // Two different ids go out: info.id as id and the top-level book_id as book_id.
        params.put("id", bookRack.info.id);
        params.put("book_id", bookRack.book_id);
        params.put("u_code", Utils.getUCode());
        HttpManager.getInstance().doAsynGet(url, params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                // is_mark is still unchanged here, so this restores the look that matches it; for
                // example with is_mark "0" a tap shows 已加入 and a failure puts back 书架 with its
                // icon.
                tvAddBookRack.setEnabled(true);
                if ("0".equals(bookRack.is_mark)) {
                    tvAddBookRack.setText("书架");
                    Drawable drawable_collect = context.getResources().getDrawable(R.mipmap.icon_add_book_rack);
                    tvAddBookRack.setCompoundDrawablesWithIntrinsicBounds(drawable_collect, null, null, null);
                    tvAddBookRack.setCompoundDrawablePadding(Tools.dp2px(context, 3));
                    tvAddBookRack.setBackgroundResource(R.drawable.bg_btn_chapter);
                    tvAddBookRack.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    tvAddBookRack.setText("已加入");
                    tvAddBookRack.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvAddBookRack.setBackgroundResource(R.drawable.bg_book_mall_gray);
                    tvAddBookRack.setTextColor(Color.parseColor("#A6A6A6"));
                }
            }

            @Override
            public void onResponse(String result) throws Exception {
                Gson gson = new Gson();
                Response<List<?>> response = gson.fromJson(result, new TypeToken<Response<List<?>>>() {
                }.getType());
                // Only status 1 flips is_mark, so the next tap sends the other endpoint, and posts
                // BookRackRefresh so any subscriber hears the shelf changed.
                if (response.status == 1) {
                    tvAddBookRack.setEnabled(true);
                    if ("0".equals(bookRack.is_mark)) {
                        bookRack.is_mark = "1";
                    } else {
                        bookRack.is_mark = "0";
                    }
                    EventBus.getDefault().post(new BookRackRefresh());
                } else if (response.status == 0) {
                    tvAddBookRack.setEnabled(true);
                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    if ("0".equals(bookRack.is_mark)) {
                        tvAddBookRack.setText("书架");
                        Drawable drawable_collect = context.getResources().getDrawable(R.mipmap.icon_add_book_rack);
                        tvAddBookRack.setCompoundDrawablesWithIntrinsicBounds(drawable_collect, null, null, null);
                        tvAddBookRack.setCompoundDrawablePadding(Tools.dp2px(context, 3));
                        tvAddBookRack.setBackgroundResource(R.drawable.bg_btn_chapter);
                        tvAddBookRack.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        tvAddBookRack.setText("已加入");
                        tvAddBookRack.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        tvAddBookRack.setBackgroundResource(R.drawable.bg_book_mall_gray);
                        tvAddBookRack.setTextColor(Color.parseColor("#A6A6A6"));
                    }
                }
            }
        });
    }
}
