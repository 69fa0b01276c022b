/*
 * Lets the user pick shelf books to delete. The loaded BookRackList becomes one cover per book in
 * a three-column grid, and each book's selection lives in its BookRack's isDel flag. BookRack
 * objects arriving on EventBus make the fragment recount the selection into the button's label.
 * Confirming the dialog sends one GET request with the selected ids and the user's u_code. On
 * status 1 it posts BookRackRefresh so the shelf reloads, and then finishes.
 */
package com.torvelin.mofread.module.bookshelf;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.BaseLoadFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.holder.BookRackDeleteDataHolder;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.BookRack;
import com.torvelin.mofread.manager.entity.BookRackList;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.manager.event.BookRackRefresh;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.API;
import com.torvelin.mofread.views.dialog.DeleteBookRackDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 删除书籍: the shelf's covers, each tapped to select it; the button deletes the selected books
 * after a confirm, tells the shelf to reload and closes.
 */
public class BookRackDeleteFragment extends BaseLoadFragment {
    /**
     * This is the same list whose objects the DataHolders wrap, so an isDel changed through a
     * cover is seen here when counting.
     */
    private ArrayList<BookRack> bookRacks;
    private TextView tvDelete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, which covers the whole time covers can be
        // tapped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_rack_delete, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        tvDelete = view.findViewById(R.id.tvDelete);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setItemAnimator(null);
        GenericAdapter adapter = new GenericAdapter(getActivity()) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_rack, null);
                ImageView ivBookBg = item.findViewById(R.id.ivBookBg);
                ImageView ivBookDelete = item.findViewById(R.id.ivBookDelete);
                ImageView ivBookUpdate = item.findViewById(R.id.ivBookUpdate);
                TextView tvBookName = item.findViewById(R.id.tvBookName);
                // Every cell gets the same fixed height from a dimension resource, while its width
                // fills the grid column.
                int h = getResources().getDimensionPixelSize(R.dimen.item_give_reward_author_height);
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
                return new GenericViewHolder(item, ivBookBg, ivBookDelete, ivBookUpdate, tvBookName);
            }
        };
        bookRacks = ((BookRackList) result).list;
        List<DataHolder> items = new ArrayList<>();
        for (BookRack bookRack : bookRacks) {
            items.add(new BookRackDeleteDataHolder(bookRack, 1));
        }
        adapter.addDataHolders(items);
        recyclerView.setAdapter(adapter);
        // Sets the first label before any tap; with nothing selected it reads "删除(0)" and the
        // button is disabled.
        showCount();
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteBookRackDialog dialog = new DeleteBookRackDialog(getActivity());
                dialog.setOnDeleteListener(new DeleteBookRackDialog.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        // The selection is read when the delete is confirmed, not when the dialog
                        // opened. Three selected books give ids such as "12,15,30".
                        doDelete(TextUtils.join(",", getSelectedIds()));
                    }
                });
                dialog.show();
            }
        });
        return view;
    }

    /**
     * A cover was tapped: its isDel is already toggled, so the count is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookRackSelected(BookRack bookRack) {
        showCount();
    }

    /**
     * For example, two books with isDel set give "删除(2)" and an enabled button. A count of zero
     * disables the button, so an empty delete cannot be sent from it.
     */
    private void showCount() {
        int count = getSelectedIds().size();
        tvDelete.setText("删除(" + count + ")");
        tvDelete.setEnabled(count > 0);
    }

    /**
     * Walks bookRacks in list order, so the ids keep shelf order; a book listed twice would give
     * its id twice.
     */
    private List<String> getSelectedIds() {
        List<String> ids = new ArrayList<>();
        for (BookRack bookRack : bookRacks) {
            if (bookRack.isDel) {
                ids.add(bookRack.book_id);
            }
        }
        return ids;
    }

    /**
     * Deletes the books with the comma-joined ids from the user's shelf.
     */
    private void doDelete(String ids) {
        final Context context = getActivity();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ids", ids);
        params.put("u_code", Utils.getUCode());
        // The button stays disabled while the request runs, so a second tap cannot send the same
        // delete again. Both failure paths enable it again.
        tvDelete.setEnabled(false);
        HttpManager.getInstance().doAsynGet(API.DO_DELETE_BOOK_RACK_LIST, params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                // No reply came at all. The context captured before the request is used for the
                // toast.
                tvDelete.setEnabled(true);
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) throws Exception {
                // The data field is parsed as a plain list and never read; only status and msg are
                // used.
                Response<List<?>> response = new Gson().fromJson(result, new TypeToken<Response<List<?>>>() {
                }.getType());
                if (response.status == 1) {
                    // The shelf tab's subscriber reloads on this event, and finish() is then
                    // called. The button stays disabled on this path.
                    EventBus.getDefault().post(new BookRackRefresh());
                    finish();
                } else {
                    tvDelete.setEnabled(true);
                    // Falls back to the generic message when the server's msg is null or empty.
                    Toast.makeText(context, TextUtils.isEmpty(response.msg) ? "操作失败" : response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected Serializable doBackgroundLoad(Serializable param) throws Exception {
        // Uses the same request as the shelf tab, so the covers offered match what the shelf
        // shows.
        return NetManager.getBookRackList();
    }

    @Override
    protected void onResultIsNull(LinearLayout rootView) {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_page, null);
        rootView.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
