package com.eldevik.load;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Sets up a RecyclerView for paged lists: its adapter is wrapped in a {@link LoadStatusAdapter},
 * whose footer asks the {@link OnLoadMoreListener} for the next page each time it scrolls into
 * view, and item clicks go through {@link ItemClickSupport}.
 */
public class RecyclerManager {

    private final RecyclerView recyclerView;
    private LoadStatusAdapter statusAdapter;
    private OnLoadMoreListener onLoadMoreListener;
    private ItemClickSupport itemClickSupport;
    private boolean footerVisible;

    public RecyclerManager(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires once each time the footer comes into view, and only after the first page
                // is in, so a page is not asked for twice while it loads.
                boolean visible = statusAdapter != null && statusAdapter.getAdapter().getItemCount() > 0
                        && !recyclerView.canScrollVertically(1);
                if (visible && !footerVisible && onLoadMoreListener != null) {
                    footerVisible = true;
                    onLoadMoreListener.onLoadMore();
                }
                footerVisible = visible;
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return statusAdapter != null && statusAdapter.isFooter(position)
                            ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        statusAdapter = new LoadStatusAdapter(adapter);
        statusAdapter.setFooterShown(onLoadMoreListener != null);
        recyclerView.setAdapter(statusAdapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        if (statusAdapter != null) {
            statusAdapter.setFooterShown(listener != null);
        }
    }

    public void setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        getItemClickSupport().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(ItemClickSupport.OnItemLongClickListener listener) {
        getItemClickSupport().setOnItemLongClickListener(listener);
    }

    private ItemClickSupport getItemClickSupport() {
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(recyclerView);
        }
        return itemClickSupport;
    }

    /**
     * True while more pages may come, that is while the footer shows {@code STATUS_LOADING}.
     */
    public boolean isLoading() {
        return statusAdapter != null && statusAdapter.getStatus() == LoadStatusAdapter.Status.STATUS_LOADING;
    }

    public void setStatus(LoadStatusAdapter.Status status) {
        if (statusAdapter != null) {
            statusAdapter.setStatus(status);
        }
    }

    public void notifyDataSetChanged() {
        if (statusAdapter != null) {
            statusAdapter.notifyDataSetChanged();
        }
    }

    public void notifyItemRemoved(int position) {
        if (statusAdapter != null) {
            statusAdapter.notifyItemRemoved(position);
        }
    }
}
