/*
 * Installs one shared click listener and one shared long-click listener on each child view when it
 * attaches to the RecyclerView. Each listener works out the view's adapter position only when the
 * tap happens, then hands it to whichever item listener is set at that moment. Either item
 * listener can be set, replaced or cleared at any time. A tap is dropped when no listener is set
 * or when the view has no adapter position.
 */
package com.eldevik.load;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports clicks and long clicks on the item views of a RecyclerView, with their adapter position.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is looked up at tap time, not at bind time, so it stays correct after
            // items move; NO_POSITION (for example, a view being removed) drops the tap.
            int position = recyclerView.getChildAdapterPosition(v);
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = recyclerView.getChildAdapterPosition(v);
            // This returns false when there is no listener or no position, so the view does not
            // consume the long press and the listener is never called; otherwise the listener's
            // own result decides.
            return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemLongClickListener.onItemLongClicked(recyclerView, position, v);
        }
    };

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Every attached child gets the same two listener objects. Nothing is undone on detach,
        // which is harmless because both listeners look up the position again on each tap.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(clickListener);
                view.setOnLongClickListener(longClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }
}
