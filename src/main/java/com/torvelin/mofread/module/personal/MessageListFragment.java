/*
 * Shows the user's messages as a paged list with pull-to-refresh. doBackgroundLoad fetches page
 * "1"; onCreateViewCompletely casts its result argument to a MessageDetail list, seeds a
 * GenericRefreshAdapter with it and sets the page to 1, so later loads request further pages
 * through the LoadCallback. Each page is wrapped by getItems into MessageDetailDataHolder items
 * tagged with type 1, which onCreateViewHolder builds with its own item layout. onResultIsNull
 * fills the parent with an empty-page view.
 */
package com.torvelin.mofread.module.personal;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.mofread.BaseLoadFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.holder.MessageDetailDataHolder;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.MessageDetail;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericRefreshAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseLoadFragment {
    @Override
    protected View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_rack_history, null);
        SwipeRefreshLayout swipeRefresh = view.findViewById(R.id.swipeRefresh);
        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAnimation(null);
        GenericRefreshAdapter mAdapter = new GenericRefreshAdapter(getActivity(), new GenericRefreshAdapter.LoadCallback() {
            @Override
            public Object onLoad(int page, int type) throws Exception {
                // The adapter supplies the page number, which is sent as a string, the same form
                // doBackgroundLoad uses for page "1".
                return NetManager.getMessageList(String.valueOf(page));
            }
        }) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                GenericViewHolder holder;
                // getItems tags every holder with 1, the same value tested here; other view types
                // fall back to the adapter's default holders.
                if (viewType == 1) {
                    View item = LayoutInflater.from(getContext()).inflate(R.layout.item_message_detail, null);
                    TextView tvContent = item.findViewById(R.id.tvContent);
                    TextView tvTime = item.findViewById(R.id.tvTime);
                    holder = new GenericViewHolder(item, tvContent, tvTime);
                    // The item is inflated without a parent, so its XML root layout params are
                    // dropped; full width and the setting_height pixel height are set explicitly
                    // instead.
                    int h = getContext().getResources().getDimensionPixelSize(R.dimen.setting_height);
                    item.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, h));
                } else {
                    holder = super.onCreateViewHolder(parent, viewType);
                }
                return holder;
            }

            @Override
            protected Object[] onHandleHolder(int type, int page, Object data) {
                ArrayList<MessageDetail> messageDetails = (ArrayList<MessageDetail>)data;
                if (messageDetails == null || messageDetails.isEmpty()) {
                    return null;
                }
                return new Object[]{messageDetails.size(), getItems(messageDetails)};
            }

            @Override
            protected void onFailure(int type) {

            }
        };
        ArrayList<MessageDetail> messageDetails = (ArrayList) result;
        // The swipe layout and list view are bound before the first holders are added and the
        // adapter is attached.
        mAdapter.bindLazyLoading(swipeRefresh, recyclerView, 10);
        mAdapter.addDataHolders(getItems(messageDetails));
        // Page 1 is marked as already loaded, since its items were just added from result.
        mAdapter.setPage(1);
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    /**
     * Turns each message into one holder with type 1, keeping list order; an empty list gives an
     * empty result, and the list must not be null.
     */
    private List<DataHolder> getItems(ArrayList<MessageDetail> messageDetails) {
        List<DataHolder> holders = new ArrayList<>();
        for (MessageDetail messageDetail:messageDetails){
            holders.add(new MessageDetailDataHolder(messageDetail, 1));
        }
        return holders;
    }

    @Override
    protected Serializable doBackgroundLoad(Serializable serializable) throws Exception {
        return NetManager.getMessageList("1");
    }

    @Override
    protected void onResultIsNull(LinearLayout parent) {
        View emptyView =  LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_page,null);
        parent.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
