/*
 * Shows search results for one query as a paged list. doBackgroundLoad reads the query from the
 * Action that BookSearchActivity attached, keeps it in key, and fetches page "1".
 * onCreateViewCompletely turns the list it receives into holders and binds a
 * GenericRefreshAdapter, whose load callback asks NetManager for later pages with the same key.
 * onResultIsNull fills the parent with an empty-page message.
 */
package com.torvelin.mofread.module.search;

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

import com.torvelin.mofread.BaseLoadFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.holder.BookMallContentDataHolder;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.manager.entity.BookMallBookInfo;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericRefreshAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookSearchFragment extends BaseLoadFragment {
    /**
     * Set only in doBackgroundLoad; the adapter's load callback reads it, so it stays null until
     * that load has run.
     */
    private String key;
    @Override
    protected View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmemt_book_search, null);
        SwipeRefreshLayout swipeRefresh = view.findViewById(R.id.swipeRefresh);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        GenericRefreshAdapter mAdapter = new GenericRefreshAdapter(getActivity(), new GenericRefreshAdapter.LoadCallback() {
            @Override
            public Object onLoad(int page, int type) throws Exception {
                // The adapter gives the page as an int; getSearchList takes it as a string.
                return NetManager.getSearchList(String.valueOf(page),key);
            }
        }) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                GenericViewHolder holder;
                // Type 1 matches the type that getItems gives each BookMallContentDataHolder, so
                // every search result gets this book row. Other types are built by the base
                // adapter.
                if (viewType == 1) {
                    View item = LayoutInflater.from(BookSearchFragment.this.getActivity()).inflate(R.layout.item_book_mall_content, null);
                    ImageView ivImg = item.findViewById(R.id.ivImg);
                    TextView tvTitle = item.findViewById(R.id.tvTitle);
                    TextView tvContent = item.findViewById(R.id.tvContent);
                    TextView tvAuthor = item.findViewById(R.id.tvAuthor);
                    TextView tvAddBookRack = item.findViewById(R.id.tvAddBookRack);
                    TextView tvIsover = item.findViewById(R.id.tvIsover);
                    FlowLayout fLTag = item.findViewById(R.id.fLTag);
                    int h = getContext().getResources().getDimensionPixelSize(R.dimen.setting_content_height);
                    // The width matches the parent, and the height comes from a fixed
                    // dimension.
                    item.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, h));
                    holder = new GenericViewHolder(item, ivImg, tvTitle, tvContent, tvAuthor, tvAddBookRack, tvIsover, fLTag);

                } else {
                    holder = super.onCreateViewHolder(parent, viewType);
                }
                return holder;
            }

            @Override
            protected Object[] onHandleHolder(int type, int page, Object data) {
                ArrayList<BookMallBookInfo> bookInfos = (ArrayList<BookMallBookInfo>) data;
                // A null or empty page yields null; otherwise the array holds the item count and
                // the holders built for that page.
                return bookInfos == null || bookInfos.isEmpty() ? null : new Object[]{bookInfos.size(), BookSearchFragment.this.getItems(bookInfos)};
            }

            @Override
            protected void onFailure(int type) {

            }
        };
        // getItems loops over this list, so it must be a non-null list at this point.
        ArrayList<BookMallBookInfo> bookInfos = (ArrayList<BookMallBookInfo>) result;
        mAdapter.bindLazyLoading(swipeRefresh, recyclerView, 10);
        mAdapter.addDataHolders(getItems(bookInfos));
        // Page 1 matches the "1" that doBackgroundLoad requested for the items added just above.
        mAdapter.setPage(1);
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    /**
     * Wraps each book in a type-1 holder marked "search"; an empty list gives an empty result.
     */
    private List<DataHolder> getItems(ArrayList<BookMallBookInfo> bookInfos) {
        List<DataHolder> holders = new ArrayList<>();
        for (BookMallBookInfo bookInfo : bookInfos) {
            holders.add(new BookMallContentDataHolder(bookInfo, 1, "search"));
        }
        return holders;
    }

    @Override
    protected Serializable doBackgroundLoad(Serializable serializable) throws Exception {
        // The Action was attached through setSerializable when the activity created this fragment.
        key = (String) ((Action)getSerializable()).get(BookSearchActivity.SEARCH_KEY);
        return NetManager.getSearchList("1",key);
    }

    @Override
    protected void onResultIsNull(LinearLayout parent) {
        // The empty-page view is added to fill the whole parent, with a book icon and a no-results
        // message.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_page, null);
        ImageView ivImg = emptyView.findViewById(R.id.ivImg);
        TextView tvName = emptyView.findViewById(R.id.tvName);
        ivImg.setImageResource(R.mipmap.icon_empty_book);
        tvName.setText("没有搜索到有关内容");
        parent.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
