/*
 * Lists the books the user has bought, one page at a time. The activity and BoughtPresenter share
 * one Page object, which the presenter's constructor hands over through setPage. request asks the
 * presenter for the next page; the presenter advances the Page on success and calls toBoughtList,
 * which replaces or appends adapter data depending on that Page. Pull-to-refresh resets the Page
 * before requesting, and scrolling to the end requests again while the list manager reports
 * loading.
 */
package com.torvelin.mofread.module.bought;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.eldevik.load.ItemClickSupport;
import com.eldevik.load.LoadStatusAdapter;
import com.eldevik.load.OnLoadMoreListener;
import com.eldevik.load.RecyclerManager;
import com.torvelin.mofread.R;
import com.torvelin.mofread.base.BaseDagger2Activity;
import com.torvelin.mofread.module.Page;
import com.torvelin.mofread.module.detail.BookDetailActivity;

import javax.inject.Inject;

public class BoughtActivity extends BaseDagger2Activity implements SwipeRefreshLayout.OnRefreshListener, BoughtContract.View, ItemClickSupport.OnItemClickListener {

    @Inject
    BoughtContract.Presenter presenter;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private BoughtAdapter boughtAdapter;
    /**
     * Set only through setPage and owned by the presenter, so a reset here and an advance there
     * act on the same state.
     */
    private Page page;
    private RecyclerManager recyclerManager;

    public static void launcher(Context context) {
        Intent intent = new Intent(context, BoughtActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bought);
        boughtAdapter = new BoughtAdapter();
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

        recyclerView = findViewById(R.id.recyclerView);

        recyclerManager = new RecyclerManager(recyclerView);
        recyclerManager.setLayoutManager(new LinearLayoutManager(this));

        recyclerManager.setAdapter(boughtAdapter);
        recyclerManager.setOnItemClickListener(this);
        recyclerManager.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A further page is requested only while the manager reports loading; toBoughtList
                // switches its status to STATUS_NO_MORE once the last page arrives.
                if (recyclerManager.isLoading()) {
                    request();
                }
            }
        });
        request();
    }
    private void request(){
        presenter.getBoughtList();
    }

    @Override
    public void onEnd() {
        swipeRefreshLayout.setRefreshing(false);
        // With no items the list is hidden entirely rather than shown empty.
        if (boughtAdapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void toBoughtList(BoughtResponse response) {
        // The presenter has already advanced the Page when this runs, so its state describes the
        // page just received: the first page replaces the list and later pages are appended to the
        // same list in place.
        if (page.isFirstPage()) {
            boughtAdapter.setDataList(response.getData());
        } else {
            boughtAdapter.getDataList().addAll(response.getData());
        }
        if (page.isLastPage()) {
            recyclerManager.setStatus(LoadStatusAdapter.Status.STATUS_NO_MORE);
        } else {
            recyclerManager.setStatus(LoadStatusAdapter.Status.STATUS_LOADING);
        }
        recyclerManager.notifyDataSetChanged();
    }

    @Override
    public void setPage(Page page) {
        this.page = page;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Positions at or beyond the adapter's item count are ignored, so such a click opens
        // nothing.
        if (position < boughtAdapter.getItemCount()) {
            BoughtResponse.DataBean dataBean = boughtAdapter.getDataList().get(position);
            Intent intent=new Intent(this,BookDetailActivity.class);
            intent.putExtra("title",dataBean.getBook_name());
            intent.putExtra("book_id",dataBean.getBook_id());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting first makes the next request fetch the first page, which toBoughtList then
        // uses to replace the whole list.
        page.reset();
        request();
    }
}
