/*
 * Shows a book-ranking page: one list row holding four rank groups (click, boom, give-reward,
 * potential), each with three book names. The first data comes in as the result passed to
 * onCreateViewCompletely, which builds the RecyclerView and adapter and fills them through
 * getItems. A swipe-down calls onRefresh, which runs load. load fetches rank data with type 1,
 * parses it with Gson and, on status 1, swaps the adapter's content. swipeRefresh, adapter and
 * bookStackRank are shared between view creation and the network callbacks, so load relies on
 * onCreateViewCompletely having set them.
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

public class BookRankingFragment extends BaseLoadFragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Kept as a field so the network callbacks in load can stop the refresh spinner.
     */
    SwipeRefreshLayout  swipeRefresh;
    GenericAdapter adapter;
    /**
     * The latest rank data; load replaces it when a refresh succeeds.
     */
    BookStackRank bookStackRank;

    @Override
    protected View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {

        // Inflated without a parent, so the layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_book_stack_ranking,null);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, clearing and re-adding holders on refresh redraws the row without
        // change animations.
        recyclerView.setItemAnimator(null);

        adapter = new GenericAdapter(getActivity()) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View contentView;
                GenericViewHolder holder = null;
                // Type 1 is the only view type built here, and every holder from getItems uses it;
                // any other type gets a null holder.
                if(viewType == 1){
                    contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_book_stack_rank,null);
                    RelativeLayout rlClickRank = contentView.findViewById(R.id.rlClickRank);
                    RelativeLayout rlBoomRank = contentView.findViewById(R.id.rlBoomRank);
                    RelativeLayout rlGiveRewardRank = contentView.findViewById(R.id.rlGiveRewardRank);
                    RelativeLayout rlPotentialRank = contentView.findViewById(R.id.rlPotentialRank);
                    TextView tvClickRankBookName1 = contentView.findViewById(R.id.tvClickRankBookName1);
                    TextView tvClickRankBookName2 = contentView.findViewById(R.id.tvClickRankBookName2);
                    TextView tvClickRankBookName3 = contentView.findViewById(R.id.tvClickRankBookName3);
                    TextView tvBoomRankBookName1 = contentView.findViewById(R.id.tvBoomRankBookName1);
                    TextView tvBoomRankBookName2 = contentView.findViewById(R.id.tvBoomRankBookName2);
                    TextView tvBoomRankBookName3 = contentView.findViewById(R.id.tvBoomRankBookName3);
                    TextView tvGiveRewardRankBookName1 = contentView.findViewById(R.id.tvGiveRewardRankBookName1);
                    TextView tvGiveRewardRankBookName2 = contentView.findViewById(R.id.tvGiveRewardRankBookName2);
                    TextView tvGiveRewardRankBookName3 = contentView.findViewById(R.id.tvGiveRewardRankBookName3);
                    TextView tvPotentialRank1 = contentView.findViewById(R.id.tvPotentialRank1);
                    TextView tvPotentialRank2 = contentView.findViewById(R.id.tvPotentialRank2);
                    TextView tvPotentialRank3 = contentView.findViewById(R.id.tvPotentialRank3);
                    View line1 = contentView.findViewById(R.id.line1);
                    View line2 = contentView.findViewById(R.id.line2);
                    View line3 = contentView.findViewById(R.id.line3);

                    // Passes the root and all nineteen child views in a fixed order; whatever
                    // binds type 1 rows must keep in step with this order.
                    holder = new GenericViewHolder(contentView,rlClickRank,rlBoomRank,rlGiveRewardRank,rlPotentialRank,
                            tvClickRankBookName1,tvClickRankBookName2,tvClickRankBookName3,
                            tvBoomRankBookName1,tvBoomRankBookName2,tvBoomRankBookName3,
                            tvGiveRewardRankBookName1,tvGiveRewardRankBookName2,tvGiveRewardRankBookName3,
                            tvPotentialRank1,tvPotentialRank2,tvPotentialRank3,
                            line1,line2,line3);

                }
                return holder;
            }
        };
        // The cast assumes the result is a BookStackRank; any other type throws ClassCastException
        // here.
        bookStackRank = (BookStackRank) result;
        // Holders are added before the adapter is attached, so the first layout already shows the
        // ranking row.
        adapter.addDataHolders(getItems(bookStackRank));
        recyclerView.setAdapter(adapter);

        // Tints the refresh spinner with colorPrimary.
        swipeRefresh.setColorSchemeColors(getContext().getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);

        return view;
    }

    /**
     * Wraps the whole rank object in one BookStackRankDataHolder of view type 1, so the list
     * always has exactly one row. There is no null check, so a null rank still yields that row.
     */
    private List<DataHolder> getItems(BookStackRank bookStackRank){
        List<DataHolder> dataHolders = new ArrayList<>();
        dataHolders.add(new BookStackRankDataHolder(bookStackRank,1));
        return dataHolders;
    }

    @Override
    protected Serializable doBackgroundLoad(Serializable serializable) throws Exception {
        // Requests rank data with type "1", the same type that load sends on refresh.
        return NetManager.getBookStackRank("1");
    }

    /**
     * Does nothing, so a null load result adds nothing to the parent layout.
     */
    @Override
    protected void onResultIsNull(LinearLayout parent) {
    }

    @Override
    public void onRefresh() {
        // A refresh goes straight to the network through load and does not go back through
        // doBackgroundLoad.
        load();
    }

    private void load() {
        // LinkedHashMap keeps the query parameters in insertion order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("type","1");
        HttpManager.getInstance().doAsynGet("https://app1.bookstack.example/wxopen/api_rank/indexV2.html", params,new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                // On failure only the spinner stops, and the list keeps its previous data. The
                // null check covers a callback that arrives before the view exists.
                if (swipeRefresh != null && swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onResponse(String result) throws Exception {
                // The spinner is stopped first, so it ends even if the parsing below throws.
                if (swipeRefresh != null && swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);
                Gson gson = new Gson();
                Response<BookStackRank> response = gson.fromJson(result, new TypeToken<Response<BookStackRank>>() {
                }.getType());
                // Status 1 marks success. Any other status, or the null that Gson returns for an
                // empty body, leaves the old data on screen.
                if(response != null && response.status == 1){
                    bookStackRank = response.data;
                    // Clearing before adding keeps a single ranking row instead of adding another
                    // one on each refresh.
                    adapter.clearDataHolders(true);
                    adapter.addDataHolders(getItems(bookStackRank));
                }

            }
        });
    }
}
