package com.eldevik.load;

/**
 * Called by {@link RecyclerManager} when the list has been scrolled to its load footer.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
