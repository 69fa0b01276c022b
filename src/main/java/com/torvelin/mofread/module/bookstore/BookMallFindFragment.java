/*
 * Shows a pull-to-refresh list of book mall "find" entries, built from a list of
 * BookMallFindDetail. onCreateViewCompletely casts its res argument to that list, keeps it in
 * bookMallFindDetails and turns each entry into an adapter row. A swipe calls load(), which
 * fetches JSON asynchronously, parses it with Gson and, on a good response, refills the same list
 * and rebuilds the rows. load() uses swipeRefresh, bookMallFindDetails and adapter, which are set
 * only in onCreateViewCompletely, so a refresh depends on the view having been created first.
 */
package com.torvelin.mofread.module.bookstore;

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
import com.torvelin.mofread.holder.BookMallFindDataHolder;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.BookMallFind;
import com.torvelin.mofread.manager.entity.BookMallFindDetail;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BookMallFindFragment extends BaseLoadFragment implements SwipeRefreshLayout.OnRefreshListener{
    SwipeRefreshLayout swipeRefresh;
    GenericAdapter adapter;
    /**
     * The single list shared by the first display and every refresh; load() changes its contents
     * in place and never replaces the reference.
     */
    ArrayList<BookMallFindDetail> bookMallFindDetails;

    @Override
    protected View onCreateViewCompletely(Serializable res, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_mall_find,null);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, clearing and re-adding every row on refresh redraws the list
        // without change animations.
        recyclerView.setItemAnimator(null);
        adapter = new GenericAdapter(getActivity()) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                GenericViewHolder holder = null;

                // getItems tags every row with view type 1, so this is the only branch used; any
                // other type would get a null holder.
                if (viewType == 1) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_mall_find, null);
                    TextView tvTitle = item.findViewById(R.id.tvTitle);
                    ImageView ivImg = item.findViewById(R.id.ivImg);
                    TextView tvContent = item.findViewById(R.id.tvContent);
                    TextView tvReadNum = item.findViewById(R.id.tvReadNum);
                    TextView tvReadAll = item.findViewById(R.id.tvReadAll);

                    // The row was inflated with a null parent, so it has no layout params; these
                    // stretch it to full width and wrap its height.
                    item.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    holder = new GenericViewHolder(item, tvTitle, ivImg, tvContent, tvReadNum, tvReadAll);
                }
                return holder;
            }
        };
        // This is an unchecked cast, so doBackgroundLoad's result must be an ArrayList of
        // BookMallFindDetail or a ClassCastException is thrown here.
        bookMallFindDetails = (ArrayList<BookMallFindDetail>)res;
        adapter.addDataHolders(getItems(bookMallFindDetails));
        recyclerView.setAdapter(adapter);
        swipeRefresh.setColorSchemeColors(getContext().getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);
        return view;
    }

    /**
     * Builds one BookMallFindDataHolder of view type 1 per entry, in list order; an empty list
     * gives no rows.
     */
    private List<DataHolder> getItems(ArrayList<BookMallFindDetail> bookMallFindDetails){
        List<DataHolder> holders = new ArrayList<>();
        for(BookMallFindDetail bookMallFindDetail :bookMallFindDetails){
            holders.add(new BookMallFindDataHolder(bookMallFindDetail,1));
        }
        return holders;
    }

    @Override
    protected Serializable doBackgroundLoad(Serializable param) throws Exception {
        // The returned value is the data whose cast at onCreateViewCompletely must match.
        return NetManager.getBookMallList();
    }

    @Override
    protected void onResultIsNull(LinearLayout layoutFirstLoading) {

    }

    @Override
    public void onRefresh() {
        load();
    }

    private void load(){
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The params map is empty, so the GET sends no extra query parameters.
        HttpManager.getInstance().doAsynGet("https://app1.bookapi.example/wxopen/ApiBookCateList/find.html", params, new HttpCallback() {

            @Override
            public void onFailure(Exception e) {
                // On failure only the spinner is stopped; the current list and rows stay as they
                // were.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String result) throws Exception {
                // The spinner is stopped before parsing, so a parse exception afterwards does not
                // leave it spinning.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                Gson gson = new Gson();
                Response<BookMallFind> response = gson.fromJson(result, new TypeToken<Response<BookMallFind>>() {}.getType());
                // Only a non-null response with status 1 and non-null data replaces the rows; any
                // other response leaves the list unchanged.
                if (response != null && response.status == 1 && response.data != null) {
                    // The list is cleared and refilled in place, so bookMallFindDetails stays the
                    // same list object; the rows are rebuilt from it.
                    bookMallFindDetails.clear();
                    bookMallFindDetails.addAll(response.data.list);
                    adapter.clearDataHolders(false);
                    adapter.addDataHolders(getItems(bookMallFindDetails));
                }
            }
        });
    }
}
