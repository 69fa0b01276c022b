/*
 * Screen that shows the user's coin balance above a pull-to-refresh, paged list of expense
 * records. onCreate wires the list through RecyclerManager and asks the injected presenter for a
 * page. The presenter answers through toExpensesRecord, which replaces or appends rows depending
 * on the Page object the presenter shares through setPage. A swipe refresh resets that Page before
 * requesting again. onDestroy detaches the view so the presenter ignores responses that arrive
 * later.
 */
package com.torvelin.mofread.module.expenses;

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
import com.torvelin.mofread.module.Page;
import com.torvelin.mofread.module.login.LoginResponse;
import com.torvelin.mofread.util.PrefUtil;

import javax.inject.Inject;

public class ExpensesRecordActivity extends BaseDagger2Activity implements ExpensesRecordContract.View, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @Inject
    ExpensesRecordContract.Presenter presenter;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerManager recyclerManager;
    private ExpensesRecordAdapter expensesRecordAdapter;
    /**
     * The presenter creates this Page and advances it, and this activity only reads or resets it;
     * it stays null until setPage is called.
     */
    private Page page;
    private TextView tvMoney;
    private LoginResponse.LoginBean loginBean;

    /**
     * Starts the screen with no extras; everything it shows is read from preferences or loaded
     * after creation.
     */
    public static void launcher(Context context) {
        Intent intent = new Intent(context, ExpensesRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expenses_record);

        tvMoney = findViewById(R.id.tv_money);
        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);

        expensesRecordAdapter = new ExpensesRecordAdapter();
        recyclerManager = new RecyclerManager(recyclerView);
        recyclerManager.setLayoutManager(new LinearLayoutManager(this));
        recyclerManager.setAdapter(expensesRecordAdapter);
        recyclerManager.setOnLoadMoreListener(this);
        // The balance comes from preferences, not from the record response, so it is shown at once
        // and no list load changes it.
        tvMoney.setText(String.valueOf(PrefUtil.getInt("can_use_coins")));
        // The first request runs right after setup, using whatever page state the presenter set on
        // the shared Page.
        request();
    }

    @Override
    public void onEnd() {
        swipeRefreshLayout.setRefreshing(false);
        if (expensesRecordAdapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for another page only while the manager reports it is loading; the page number
        // itself is advanced by the presenter.
        if (recyclerManager.isLoading()) {
            request();
        }
    }

    private void request() {
        // Every load, whether first or later, goes through the presenter, which reads the next
        // page number from the shared Page.
        presenter.getExpensesRecordList();
    }

    @Override
    public void toExpensesRecord(ExpensesRecordResponse result) {
        // A first page replaces the rows, so a refresh drops the old entries; any later page is
        // appended to the existing list.
        if (page.isFirstPage()) {
            expensesRecordAdapter.setDataList(result.getData());
        } else {
            expensesRecordAdapter.getDataList().addAll(result.getData());
        }

        // On the last page the footer status becomes STATUS_NO_MORE; otherwise it stays
        // STATUS_LOADING.
        if (page.isLastPage()) {
            recyclerManager.setStatus(LoadStatusAdapter.Status.STATUS_NO_MORE);
        } else {
            recyclerManager.setStatus(LoadStatusAdapter.Status.STATUS_LOADING);
        }
        // One notify covers both the replace and the append above.
        recyclerManager.notifyDataSetChanged();
    }

    @Override
    public void setPage(Page page) {
        this.page = page;
    }

    @Override
    protected void onDestroy() {
        // The view is detached before super.onDestroy so a response that arrives late is not
        // delivered to a finished screen.
        presenter.onDetachView();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The page is reset first so the following request fetches the first page again and
        // toExpensesRecord replaces the list.
        page.reset();
        request();
    }
}
