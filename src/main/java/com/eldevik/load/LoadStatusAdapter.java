/*
 * Shows the wrapped adapter's rows at their own positions and, while footerShown is set, one extra
 * footer row at the position equal to the wrapped item count. Each change the wrapped adapter
 * announces becomes a full refresh of this adapter. Footer rows get their own view type and are
 * built in code as a small spinner followed by a text. Binding shows the spinner only in
 * STATUS_LOADING. setStatus does not notify, so a new status appears only when the footer is next
 * bound, for example after notifyDataSetChanged.
 */
package com.eldevik.load;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a list adapter and, while load-more is on, appends one footer row that shows the
 * {@link Status}: a spinner while more pages may come, "没有更多了" once the last page is in.
 * Positions of the wrapped adapter are unchanged; the footer is the last position.
 */
public class LoadStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public enum Status {
        STATUS_LOADING,
        STATUS_NO_MORE
    }

    /**
     * onCreateViewHolder sends this view type to the footer branch, so a wrapped adapter that
     * returned Integer.MIN_VALUE would get footer rows instead of its own.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter adapter;
    /**
     * A new wrapper shows the loading footer until setStatus says otherwise.
     */
    private Status status = Status.STATUS_LOADING;
    private boolean footerShown;

    public LoadStatusAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Changes announced on the wrapped adapter itself redraw the whole list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        // The footer is not redrawn here; the caller must trigger a rebind for the change to show.
        this.status = status;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
        notifyDataSetChanged();
    }

    public boolean isFooter(int position) {
        // Example: with 10 wrapped items and the footer shown, getItemCount is 11 and only
        // position 10 is the footer. With the footer hidden, this is always false.
        return footerShown && position == adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (footerShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        LinearLayout footer = new LinearLayout(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels; at density 2.0 this is 24 px on every side.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The order of children matters: onBindViewHolder reads child 0 as the spinner and child 1
        // as the TextView.
        footer.addView(new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall));
        footer.addView(new TextView(parent.getContext()));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed just to
        // hold the footer view.
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isFooter(position)) {
            // Wrapped rows keep their holder and position unchanged. The wrapped adapter is a raw
            // type, hence the unchecked call.
            adapter.onBindViewHolder(holder, position);
            return;
        }
        ViewGroup footer = (ViewGroup) holder.itemView;
        boolean loading = status == Status.STATUS_LOADING;
        // GONE rather than INVISIBLE, so the final text is centred alone instead of beside an
        // empty gap.
        footer.getChildAt(0).setVisibility(loading ? View.VISIBLE : View.GONE);
        ((TextView) footer.getChildAt(1)).setText(loading ? "加载中..." : "没有更多了");
    }
}
