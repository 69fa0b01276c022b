package com.torvelin.mofread.ui.adapterview;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvelin.mofread.R;
import com.torvelin.mofread.holder.FootDataHolder;

import java.util.List;

/**
 * A {@link GenericAdapter} that loads its rows page by page. The caller adds the first page itself
 * and calls {@code setPage(1)}. After {@link #bindLazyLoading}, scrolling to the footer loads the
 * next page and pulling the SwipeRefreshLayout reloads from page 1. Each page is fetched off the
 * main thread through {@link LoadCallback#onLoad}, then {@link #onHandleHolder} turns it into
 * {@code {count, List<DataHolder>}}, or null for an empty page. A page of fewer than pageSize
 * items ends the paging: the footer then says there is no more.
 */
public abstract class GenericRefreshAdapter extends GenericAdapter {
    /** The load type of a pull-to-refresh, which reloads page 1 and replaces the rows. */
    public static final int TYPE_REFRESH = 0;
    /** The load type of a scroll to the footer, which appends the page after the last one. */
    public static final int TYPE_LOAD_MORE = 1;

    private static final int TYPE_FOOTER_LOADING = -1;
    private static final int TYPE_FOOTER_NO_MORE = -2;

    public interface LoadCallback {
        /**
         * Runs on a background thread. type is {@link #TYPE_REFRESH} or {@link #TYPE_LOAD_MORE}.
         */
        Object onLoad(int currentPage, int type) throws Exception;
    }

    private final LoadCallback loadCallback;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int pageSize;
    private int page;
    private boolean noMore;
    private boolean loading;
    private DataHolder footer = new FootDataHolder(null, TYPE_FOOTER_LOADING);

    public GenericRefreshAdapter(Context context, LoadCallback loadCallback) {
        super(context);
        this.loadCallback = loadCallback;
    }

    /**
     * Called on the main thread with the result of onLoad; returns {count, holders} or null.
     */
    protected abstract Object[] onHandleHolder(int type, int currentPage, Object obj);

    /**
     * Called on the main thread when onLoad threw.
     */
    protected abstract void onFailure(int type);

    public void bindLazyLoading(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, int pageSize) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.pageSize = pageSize;
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(TYPE_REFRESH);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (footer != null && !noMore && !loading && !recyclerView.canScrollVertically(1)) {
                    load(TYPE_LOAD_MORE);
                }
            }
        });
    }

    /**
     * The last page loaded; the next load asks for the page after it.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        if (footer != null) {
            footer = new FootDataHolder(null, noMore ? TYPE_FOOTER_NO_MORE : TYPE_FOOTER_LOADING);
            notifyDataSetChanged();
        }
    }

    public void removeFooterView() {
        footer = null;
        notifyDataSetChanged();
    }

    private void load(final int type) {
        if (loading) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        loading = true;
        final int loadPage = type == TYPE_REFRESH ? 1 : page + 1;
        new AsyncTask<Void, Void, Object>() {
            private Exception exception;

            @Override
            protected Object doInBackground(Void... params) {
                try {
                    return loadCallback.onLoad(loadPage, type);
                } catch (Exception e) {
                    exception = e;
                    return null;
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onPostExecute(Object result) {
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                if (exception != null) {
                    onFailure(type);
                    return;
                }
                Object[] pageHolders = onHandleHolder(type, loadPage, result);
                if (type == TYPE_REFRESH) {
                    clearDataHolders(false);
                }
                if (pageHolders != null) {
                    page = loadPage;
                    addDataHolders((List<DataHolder>) pageHolders[1]);
                }
                noMore = pageHolders == null || (Integer) pageHolders[0] < pageSize;
                if (!noMore) {
                    footer = new FootDataHolder(null, TYPE_FOOTER_LOADING);
                } else if (type == TYPE_REFRESH) {
                    // A short first page has no footer, as when the list was first shown.
                    footer = null;
                } else {
                    footer = new FootDataHolder(null, TYPE_FOOTER_NO_MORE);
                }
                notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Creates the footer row; subclasses create their own types and hand the rest to this method.
     */
    @Override
    public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_load_footer, parent, false);
        View pbLoadFooter = view.findViewById(R.id.pbLoadFooter);
        TextView tvLoadFooter = view.findViewById(R.id.tvLoadFooter);
        boolean end = viewType == TYPE_FOOTER_NO_MORE;
        pbLoadFooter.setVisibility(end ? View.GONE : View.VISIBLE);
        tvLoadFooter.setText(end ? "没有更多了" : "加载中...");
        return new GenericViewHolder(view, pbLoadFooter, tvLoadFooter);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (footer == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == super.getItemCount() ? footer.getType() : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(GenericViewHolder holder, int position) {
        if (position == super.getItemCount()) {
            footer.onBindView(getContext(), holder, position, footer.getData());
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
