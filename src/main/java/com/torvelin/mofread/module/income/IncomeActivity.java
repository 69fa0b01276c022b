/*
 * Shows the user's coin income as a paged, pull-to-refresh list, with the spendable coin balance
 * above it. onCreate wires the back button, the SwipeRefreshLayout and a RecyclerManager around
 * the RecyclerView, then asks the injected presenter for data. The Page object is owned by
 * IncomePresenter and handed in through setPage when the presenter is constructed. Replies arrive
 * in toList, which replaces the list for a first page and appends otherwise. Refresh and load-more
 * both go back through request().
 */
package com.torvelin.mofread.module.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldevik.load.LoadStatusAdapter;
import com.eldevik.load.OnLoadMoreListener;
import com.eldevik.load.RecyclerManager;
import com.torvelin.mofread.R;
import com.torvelin.mofread.base.BaseDagger2Activity;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.Page;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class IncomeActivity extends BaseDagger2Activity implements IncomeContract.View,
        OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView tvMoney;
    /**
     * Same Page instance the presenter advances after each reply; it stays null until setPage is
     * called, and onRefresh and toList both read it.
     */
    private Page page;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private IncomeAdapter adapter;
    /**
     * Package-private so the member injector can assign it directly.
     */
    @Inject
    IncomeContract.Presenter presenter;
    private RecyclerManager recyclerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);

        tvMoney = findViewById(R.id.tv_money);
        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new IncomeAdapter();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerManager = new RecyclerManager(recyclerView);
        recyclerManager.setLayoutManager(new LinearLayoutManager(this));
        recyclerManager.setAdapter(adapter);
        recyclerManager.setOnLoadMoreListener(this);
        // The first load starts as soon as the views are wired, using whatever next page the
        // shared Page holds.
        request();
    }

    /**
     * The activity never picks a page number itself; the presenter builds it from
     * Page.getNextPage().
     */
    private void request() {
        presenter.getIncome();
    }

    public static void launcher(Context context) {
        Intent intent = new Intent(context, IncomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stops the refresh spinner, then hides the RecyclerView while the adapter has no rows and
     * shows it again once it has any.
     */
    @Override
    public void onEnd() {
        swipeRefreshLayout.setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Resets the shared Page before requesting, since the presenter reads the page to send
        // from it.
        page.reset();
        request();
    }

    @Override
    public void onLoadMore() {
        // The request goes out only while the RecyclerManager reports isLoading(); otherwise the
        // load-more callback does nothing.
        if (recyclerManager.isLoading()) {
            request();
        }
    }

    @Override
    public void toList(IncomeResponse response) {
        // The presenter has already moved currentPage to the page just fetched before calling
        // here, so this checks the page this response belongs to.
        if (page.isFirstPage()) {
            // The balance is only refreshed from first-page replies.
            tvMoney.setText(String.valueOf(response.getCan_use_coins()));
            // A fresh list replaces the adapter data, so a refresh does not stack onto old rows.
            List<BaseBean> dataList = new ArrayList<>();
            for (IncomeResponse.DataBean dataBean : response.getData()) {
                dataList.add(new BaseBean(dataBean));
            }
            adapter.setDataList(dataList);
        } else {
            // Later pages are added to the list returned by getDataList() rather than replacing
            // it.
            List<BaseBean> dataList = adapter.getDataList();
            for (IncomeResponse.DataBean dataBean : response.getData()) {
                dataList.add(new BaseBean(dataBean));
            }
        }
        // Uses the page count the presenter derived from the total, e.g. total 120 with 50 per
        // page gives 3 pages.
        if (page.isLastPage()) {
            recyclerManager.setStatus(LoadStatusAdapter.Status.STATUS_NO_MORE);
        } else {
            recyclerManager.setStatus(LoadStatusAdapter.Status.STATUS_LOADING);
        }
        // Redraws after both branches, including the append branch, where the adapter is not
        // otherwise told about the new rows.
        recyclerManager.notifyDataSetChanged();
    }

    @Override
    public void setPage(Page page) {
        this.page = page;
    }
}
