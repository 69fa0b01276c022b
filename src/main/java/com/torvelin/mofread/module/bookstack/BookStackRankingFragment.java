/*
 * Shows the ranking overview as a single-row list that can be refreshed by pulling down.
 * doBackgroundLoad fetches the ranking data for the first screen, and onCreateViewCompletely wraps
 * it in one BookStackRankDataHolder of view type 1 inside a GenericAdapter. A pull calls
 * onRefresh, which calls load to request the data again asynchronously. A successful response
 * replaces the adapter's contents through the same getItems, and both a failure and a response
 * stop the refresh spinner. The adapter and swipeRefresh fields are set while the view is built,
 * and the refresh callbacks rely on them.
 */
package com.torvelin.mofread.module.bookstack;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.BaseLoadFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.holder.BookStackRankDataHolder;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.BookStackRank;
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

public class BookStackRankingFragment extends BaseLoadFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in onCreateViewCompletely and reused by load to swap in refreshed data.
     */
    GenericAdapter adapter;
    /**
     * Kept so the HTTP callbacks can stop the spinner; they check it for null first.
     */
    SwipeRefreshLayout swipeRefresh;
    /**
     * Latest ranking data from a successful refresh.
     */
    BookStackRank bookStackRank;

    @Override
    protected View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_stack_ranking, null);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        adapter = new GenericAdapter(getActivity()){
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Only view type 1 is built here, and it matches the type getItems gives its
                // single holder.
                if(viewType == 1)
                {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_book_stack_rank, null);
                    RelativeLayout rlClickRank = view.findViewById(R.id.rlClickRank);
                    RelativeLayout rlBoomRank = view.findViewById(R.id.rlBoomRank);
                    RelativeLayout rlGiveRewardRank = view.findViewById(R.id.rlGiveRewardRank);
                    RelativeLayout rlPotentialRank = view.findViewById(R.id.rlPotentialRank);
                    TextView tvClickRankBookName1 = view.findViewById(R.id.tvClickRankBookName1);
                    TextView tvClickRankBookName2 = view.findViewById(R.id.tvClickRankBookName2);
                    TextView tvClickRankBookName3 = view.findViewById(R.id.tvClickRankBookName3);
                    TextView tvBoomRankBookName1 = view.findViewById(R.id.tvBoomRankBookName1);
                    TextView tvBoomRankBookName2 = view.findViewById(R.id.tvBoomRankBookName2);
                    TextView tvBoomRankBookName3 = view.findViewById(R.id.tvBoomRankBookName3);
                    TextView tvGiveRewardRankBookName1 = view.findViewById(R.id.tvGiveRewardRankBookName1);
                    TextView tvGiveRewardRankBookName2 = view.findViewById(R.id.tvGiveRewardRankBookName2);
                    TextView tvGiveRewardRankBookName3 = view.findViewById(R.id.tvGiveRewardRankBookName3);
                    TextView tvPotentialRank1 = view.findViewById(R.id.tvPotentialRank1);
                    TextView tvPotentialRank2 = view.findViewById(R.id.tvPotentialRank2);
                    TextView tvPotentialRank3 = view.findViewById(R.id.tvPotentialRank3);
                    View line1 = view.findViewById(R.id.line1);
                    View line2 = view.findViewById(R.id.line2);
                    View line3 = view.findViewById(R.id.line3);

                    // The holder receives the root, the four rank sections, three book-name texts
                    // for each section and three divider views.
                    return new GenericViewHolder(view,rlClickRank,rlBoomRank,rlGiveRewardRank,rlPotentialRank,tvClickRankBookName1,tvClickRankBookName2,tvClickRankBookName3,
                            tvBoomRankBookName1,tvBoomRankBookName2,tvBoomRankBookName3,tvGiveRewardRankBookName1,tvGiveRewardRankBookName2,tvGiveRewardRankBookName3,tvPotentialRank1,
                            tvPotentialRank2,tvPotentialRank3,line1,line2,line3);
                }
                return null;
            }
        };
        // The initial result is held in a local variable, so the bookStackRank field is set only
        // by a successful refresh.
        BookStackRank bookStackRank = (BookStackRank)result;
        // The list starts with exactly one row, because getItems wraps the object without looking
        // inside it.
        adapter.addDataHolders(getItems(bookStackRank));
        recyclerView.setAdapter(adapter);
        //设置圆形进度条颜色
        swipeRefresh.setColorSchemeColors(getContext().getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);

        return view;
    }
    //获取所有数据
    private List<DataHolder> getItems(BookStackRank bookStackRank) {
        // Returns a one-item list in which the whole ranking object becomes a single type-1 row.
        List<DataHolder> items = new ArrayList<>();
        items.add(new BookStackRankDataHolder(bookStackRank,1));
        return items;
    }
    @Override
    protected Serializable doBackgroundLoad(Serializable serializable) throws Exception {
        // Passes "1"; load sends the same value as its type parameter on refresh.
        return NetManager.getBookStackRank("1");
    }

    @Override
    protected void onResultIsNull(LinearLayout rootView) {
    }

    @Override
    public void onRefresh() {
        load();
    }

    /**
     * Builds the query with the single pair type=1 and issues an asynchronous GET. The outcome
     * arrives in one of the two callbacks below, not as a return value.
     */
    private void load() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type", "1");
        String url = "https://app1.bookserver.example/wxopen/api_rank/indexV2.html";
        //发送请求
        HttpManager.getInstance().doAsynGet(url, params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                // A failed request only ends the spinner; the list keeps its current rows.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String result) throws Exception {
                // The spinner is stopped before parsing, so it ends even if the JSON cannot be
                // parsed and this method throws.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                Gson gson = new Gson();
                // The TypeToken keeps the generic type, so Gson fills data as a BookStackRank.
                Response<BookStackRank> response = gson.fromJson(result, new TypeToken<Response<BookStackRank>>() {
                }.getType());
                // Only status 1 counts as success; a null response or any other status leaves the
                // old rows in place.
                if (response != null && response.status == 1) {
                    bookStackRank = response.data;
                    // Old rows are cleared first, so the refreshed data replaces the list rather
                    // than being appended to it.
                    adapter.clearDataHolders(true);
                    adapter.addDataHolders(getItems(bookStackRank));
                }
            }
        });
    }
}
