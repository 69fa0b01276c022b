/*
 * Shows the reading history as a paged list with pull-to-refresh and loading of further pages, and
 * drives a 清空 button in the host activity that clears the whole history. doBackgroundLoad fetches
 * page 1, and onCreateViewCompletely builds the adapter, seeds it with that page through getItems
 * and decides whether more pages exist. Later pages arrive through the adapter's onLoad and
 * onHandleHolder callbacks. doDeleteBook sends the clear request and then either calls refresh()
 * or enables the button again.
 */
package com.torvelin.mofread.module.bookshelf;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.BaseLoadFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.holder.BookRackHistoryDataHolder;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.BookRack;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericRefreshAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 书架模块历史阅读界面
 */
public class BookRackHistoryFragment extends BaseLoadFragment {
    /**
     * Shared by onCreateViewCompletely and getItems. Each history holder is given this adapter, so
     * it must be assigned before getItems is first called.
     */
    private GenericRefreshAdapter mAdapter;
    /**
     * Kept as a field so the asynchronous callbacks in doDeleteBook can enable the button again.
     */
    private TextView tvRight;

    @Override
    protected View onCreateViewCompletely(final Serializable result, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_rack_history, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        // tvRight belongs to the host activity's layout, not this fragment's view. It is shown,
        // relabelled "清空" and given this fragment's click handler, and nothing here hides it
        // again. A view rebuilt after a clear enables it again.
        tvRight = getActivity().findViewById(R.id.tvRight);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("清空");
        tvRight.setEnabled(true);
        SwipeRefreshLayout swipeRefresh = view.findViewById(R.id.swipeRefresh);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);

        mAdapter = new GenericRefreshAdapter(getActivity(), new GenericRefreshAdapter.LoadCallback() {
            @Override
            public Object onLoad(int currentPage, int type) throws Exception {
                // The adapter passes the page as an int, but the history request takes a string,
                // so page 2 is sent as "2".
                return NetManager.getBookHistory(String.valueOf(currentPage));
            }
        }) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                GenericViewHolder holder;
                // View type 1 is the type getItems gives every BookRackHistoryDataHolder, so each
                // history row gets this layout. Other view types go to the base adapter.
                if (viewType == 1) {//创建item
                    View item = LayoutInflater.from(getContext()).inflate(R.layout.item_book_rack_history, null);
                    ImageView ivBookImage = item.findViewById(R.id.ivBookImage);
                    TextView tvBookName = item.findViewById(R.id.tvBookName);
                    TextView tvBookContent = item.findViewById(R.id.tvBookContent);
                    TextView tvBookAuthor = item.findViewById(R.id.tvBookAuthor);
                    TextView tvAddBookRack = item.findViewById(R.id.tvAddBookRack);
                    TextView tvDeleteBook = item.findViewById(R.id.tvDeleteBook);
                    int h = getContext().getResources().getDimensionPixelSize(R.dimen.item_book_history_rack_height);
                    // The item was inflated with a null parent, so its XML size is dropped; width
                    // MATCH_PARENT and the fixed dimen height are set here instead.
                    item.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, h));
                    holder = new GenericViewHolder(item, ivBookImage, tvBookName, tvBookContent, tvBookAuthor, tvAddBookRack, tvDeleteBook);
                } else {
                    holder = super.onCreateViewHolder(parent, viewType);
                }
                return holder;
            }


            @Override
            protected void onFailure(int type) {
            }

            @Override
            protected Object[] onHandleHolder(int type, int currentPage, Object obj) {
                // The loaded page is cast to an ArrayList<BookRack>. A null or empty page yields
                // null. Otherwise the result holds the entry count and the wrapped holders, e.g.
                // {10, [10 holders]}.
                ArrayList<BookRack> bookRacks = (ArrayList<BookRack>) obj;
                if (bookRacks == null || bookRacks.isEmpty()) {
                    return null;
                }
                return new Object[]{bookRacks.size(), getItems(bookRacks)};
            }
        };

        // This is the first page from the background load. It may be null, which getItems turns
        // into an empty list.
        final ArrayList<BookRack> bookRacks = (ArrayList<BookRack>) result;
        // The 10 is also the threshold used below. A first page of 7 entries means there is no
        // further page, so loading stops and the footer is removed; exactly 10 entries leaves
        // loading on. A null or empty first page changes neither setting.
        mAdapter.bindLazyLoading(swipeRefresh, recyclerView, 10);
        mAdapter.addDataHolders(getItems(bookRacks));
        // Page 1 is already on screen, so the adapter counts on from it.
        mAdapter.setPage(1);
        recyclerView.setAdapter(mAdapter);
        if (bookRacks != null && !bookRacks.isEmpty()) {
            if (bookRacks.size() < 10) {
                mAdapter.setNoMore(true);
                mAdapter.removeFooterView();
            } else {
                mAdapter.setNoMore(false);
            }
        }

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first page captured above is checked, so if it came back empty the
                // click does nothing. Otherwise the button is disabled, so repeated taps send no
                // second clear request while one is pending.
                if(bookRacks==null || bookRacks.isEmpty())
                    return;
                doDeleteBook();
                tvRight.setEnabled(false);
            }
        });

        return view;
    }


    private void doDeleteBook() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The ids value "all" asks for the whole history in one request, together with the code
        // from Utils.
        params.put("ids", "all");
        params.put("u_code", Utils.getUCode());
        HttpManager.getInstance().doAsynGet("https://app1.bookapp.example/wxopen/ApiReadlogs/dels", params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                tvRight.setEnabled(true);
            }

            @Override
            public void onResponse(String result) throws Exception {
                Gson gson = new Gson();
                // The reply is parsed as a Response, and status 1 means success. After a success
                // the button stays disabled and refresh() is called. Any other status, like a
                // network failure, enables the button again for another try.
                Response<List<?>> response = gson.fromJson(result, new TypeToken<Response<List<?>>>() {
                }.getType());
                if (response.status == 1) {
                    refresh();
                } else {
                    tvRight.setEnabled(true);
                }
            }
        });
    }

    /**
     * Never returns null: null or empty input gives an empty list, so addDataHolders always
     * receives a list. Each holder also receives the whole source list.
     */
    private List<DataHolder> getItems(ArrayList<BookRack> bookRacks) {
        List<DataHolder> items = new ArrayList<>();
        if (bookRacks == null || bookRacks.isEmpty())
            return items;
        for (BookRack bookRack : bookRacks)
            items.add(new BookRackHistoryDataHolder(bookRack, 1, mAdapter, bookRacks));
        return items;
    }


    @Override
    protected Serializable doBackgroundLoad(Serializable param) throws Exception {
        // Fetches the first page, the same request onLoad makes for page 1.
        return NetManager.getBookHistory("1");
    }

    @Override
    protected void onResultIsNull(LinearLayout rootView) {
        // Shown only when the initial load returns null, filling the root in both directions.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_page, null);
        rootView.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
