/*
 * Swaps loading placeholders into a view hierarchy. One helper replaces a given view in its parent
 * with the inflated loading layout, keeping the same position and layout params. The other inserts
 * the loading layout beside a RecyclerView and uses an adapter data observer to keep the two
 * visibilities in step with the item count, so that RecyclerView's adapter must already be set.
 */
package com.torvelin.mofread.views.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvelin.mofread.R;

public class ELRManager {
    /**
     * 将旧的view替换成loadingview
     *
     * @param mContext
     * @param oldView
     */
    public static void setLoadingView(Context mContext, View oldView) {
        ViewGroup contentParent = (ViewGroup) oldView.getParent();
        View loadView = LayoutInflater.from(mContext).inflate(R.layout.fw_layout_loading,
                contentParent, false);

        // Copying the old view's params makes the placeholder follow the same size and placement
        // rules.
        loadView.setLayoutParams(oldView.getLayoutParams());
        // Put in the old view's place, so an ordered parent keeps its order.
        int index = contentParent.indexOfChild(oldView);
        contentParent.removeView(oldView);
        contentParent.addView(loadView, index);
    }

    /**
     * 创建loading
     * @param mContext
     * @param recyclerView
     */
    public static void setEmptyLoadingView(Context mContext, final RecyclerView recyclerView) {
        final View emptyView = LayoutInflater.from(mContext).inflate(R.layout.fw_layout_loading, null);
        // Inflated with no parent, the view has no layout params of its own, so match-parent
        // params are set here.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup contentParent = (ViewGroup) recyclerView.getParent();
        contentParent.addView(emptyView, contentParent.indexOfChild(recyclerView));


        RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (adapter != null && emptyView != null) {
                    if (adapter.getItemCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }


        };
        recyclerView.getAdapter().registerAdapterDataObserver(emptyObserver);
        // Runs the check once right away, so an adapter that is already empty or filled shows the
        // right view before any change notification.
        emptyObserver.onChanged();
    }


}
