/*
 * Shows a paged list of books for one category or recommendation, chosen by the id, name and type
 * extras that launcher puts in the Intent. onCreate wires a RecyclerManager to a
 * CategoryListAdapter and makes the first request; the presenter answers through toList or
 * toLists, which replace the data on the first page and append on later ones. Reaching the end
 * calls onLoadMore, which requests again until the Page reports the last page, and tapping a row
 * opens BookDetailActivity for that book.
 */
package com.torvelin.mofread.module.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldevik.load.ItemClickSupport;
import com.eldevik.load.LoadStatusAdapter;
import com.eldevik.load.OnLoadMoreListener;
import com.eldevik.load.RecyclerManager;
import com.torvelin.mofread.R;
import com.torvelin.mofread.base.BaseDagger2Activity;
import com.torvelin.mofread.common.bean.BookBean;
import com.torvelin.mofread.module.Page;
import com.torvelin.mofread.module.detail.BookDetailActivity;

import javax.inject.Inject;

public class CategoryListActivity extends BaseDagger2Activity implements CategoryListContract.View, OnLoadMoreListener, ItemClickSupport.OnItemClickListener {
    private static final String EXTRA_ID = "category_list";
    private static final String EXTRA_NAME = "category_list_name";
    private static final String EXTRA_TYPE = "category_list_type";

    /**
     * Filled by CategoryListActivity_MembersInjector; it must already be set when onCreate calls
     * presenter.getPage, or that call throws NullPointerException.
     */
    @Inject
    CategoryListContract.Presenter presenter;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * The presenter's Page object, read here to choose between replacing and appending and to stop
     * load-more; this class never changes it.
     */
    private Page page;
    private CategoryListAdapter categoryListAdapter;
    private RecyclerManager recyclerManager;
    private String id, name, type;
    private TextView tvTitle;

    public static void launcher(Context context, String id, String name, String type) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        id = getIntent().getStringExtra(EXTRA_ID);
        name = getIntent().getStringExtra(EXTRA_NAME);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        if (!TextUtils.isEmpty(name)) {
            tvTitle.setText(name);
        }
        recyclerView = findViewById(R.id.recyclerView);
        initDefaultToolbar(toolbar, true);

        categoryListAdapter = new CategoryListAdapter(this);
        recyclerManager = new RecyclerManager(recyclerView);
        recyclerManager.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerManager.setAdapter(categoryListAdapter);

        recyclerManager.setOnItemClickListener(this);
        recyclerManager.setOnLoadMoreListener(this);
        // Must come before request: if the presenter answered inside that call, toList would
        // otherwise read a null page.
        page = presenter.getPage();
        request();
    }

    private void request() {
        // Type "0" loads a category list and "1" a recommendation list; any other type, null
        // included, sends no request and the list stays empty.
        if ("0".equals(type)) {
            presenter.getBookCateList(id);
        } else if ("1".equals(type)) {
            // 推荐跳转过来的
            presenter.getBookRecommend(id);
        }
    }

    @Override
    public void onEnd() {
        categoryListAdapter.getDataList().size();
    }

    @Override
    public void toList(CategoryListResponse response) {
        // The first page replaces the list with the response's list; later pages append to
        // whatever list the adapter holds.
        if (page.isFirstPage()) {
            categoryListAdapter.setDataList(response.getData());
        } else {
            categoryListAdapter.getDataList().addAll(response.getData());
        }
        // 没有更多
        if (page.isLastPage()) {
            recyclerManager.setStatus(LoadStatusAdapter.Status.STATUS_NO_MORE);
        } else {
            recyclerManager.setStatus(LoadStatusAdapter.Status.STATUS_LOADING);
        }
        // One full refresh covers both paths, since replacing and appending both change the rows.
        recyclerManager.notifyDataSetChanged();
    }

    @Override
    public void toLists(CategoryListsResponse response) {
        // Same flow as toList, but the rows sit one level deeper, in getData().getList().
        if (page.isFirstPage()) {
            categoryListAdapter.setDataList(response.getData().getList());
        } else {
            categoryListAdapter.getDataList().addAll(response.getData().getList());
        }
        // 没有更多
        if (page.isLastPage()) {
            recyclerManager.setStatus(LoadStatusAdapter.Status.STATUS_NO_MORE);
        } else {
            recyclerManager.setStatus(LoadStatusAdapter.Status.STATUS_LOADING);
        }
        recyclerManager.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Skips positions outside dataList, so get is never called with an out-of-range index.
        if (position < categoryListAdapter.getItemCount()) {
            BookBean bookBean = categoryListAdapter.getDataList().get(position);
            Intent intent = new Intent(this, BookDetailActivity.class);
            intent.putExtra("title", bookBean.getBook_name());
            // The detail screen receives the book id as a String, so an id of 42 is sent as "42".
            intent.putExtra("book_id", String.valueOf(bookBean.getId()));
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMore() {
        // Once the Page reports the last page, further load-more calls do nothing.
        if (!page.isLastPage()) {
            request();
        }
    }
}
