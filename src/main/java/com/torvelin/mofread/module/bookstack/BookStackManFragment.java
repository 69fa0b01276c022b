/*
 * Shows a book-stack page built from the man_cate_banner and man_cate lists of a BookStack object.
 * getItems turns that data into data holders. The adapter's onCreateViewHolder builds one view per
 * type: 1 is a banner with four images, 2 is a row wrapping a nested RecyclerView, and 3 is a
 * divider line. The first data arrives as the result passed to onCreateViewCompletely. A
 * swipe-down runs load, which fetches the category data again, parses it with Gson and, on status
 * 1, replaces the list. The fields are shared with the network callbacks, so load relies on
 * onCreateViewCompletely having run.
 */
package com.torvelin.mofread.module.bookstack;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.BaseLoadFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.holder.BookStackBannerDataHolder;
import com.torvelin.mofread.holder.BookStackLineDataHolder;
import com.torvelin.mofread.holder.BookStackSexDataHolder;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.BookStack;
import com.torvelin.mofread.manager.entity.BookStackBanner;
import com.torvelin.mofread.manager.entity.BookStackSex;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BookStackManFragment extends BaseLoadFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Kept as a field so load's callbacks can end the refresh spinner.
     */
    SwipeRefreshLayout  swipeRefresh;
    GenericAdapter adapter;
    /**
     * The latest data; a successful refresh replaces it.
     */
    BookStack bookStack;

    @Override
    protected View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_stack_man,null);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, replacing all holders on refresh redraws the rows without change
        // animations.
        recyclerView.setItemAnimator(null);

        adapter = new GenericAdapter(getActivity()) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View contentView;
                GenericViewHolder holder = null;
                // View types must match what getItems assigns: 1 banner, 2 category list, 3
                // divider. Any other type returns a null holder.
                if(viewType == 1){
                    contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_stack_banner,null);
                    LinearLayout ll1 = contentView.findViewById(R.id.ll1);
                    LinearLayout ll2 = contentView.findViewById(R.id.ll2);
                    ImageView ivImg1 = contentView.findViewById(R.id.ivImg1);
                    ImageView ivImg2 = contentView.findViewById(R.id.ivImg2);
                    ImageView ivImg3 = contentView.findViewById(R.id.ivImg3);
                    ImageView ivImg4 = contentView.findViewById(R.id.ivImg4);
                    // Passes the root, then ll1, ll2 and the four images, in the order
                    // GenericViewHolder receives them.
                    holder = new GenericViewHolder(contentView,ll1,ll2,ivImg1,ivImg2,ivImg3,ivImg4);
                    // Inflating with a null parent drops the XML root's layout params, so the
                    // banner row is given full width and content height here.
                    contentView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                }else  if(viewType == 2){
                    contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_stack_sex,null);
                    // The lookup runs on contentView, so this finds the list nested inside the
                    // row, not the outer recyclerView.
                    RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
                    holder = new GenericViewHolder(contentView,recyclerView);
                }else  if(viewType == 3){
                    contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_stack_line,null);
                    // The divider has no child views to hold.
                    holder = new GenericViewHolder(contentView);
                }
                return holder;
            }
        };
        // The cast assumes a BookStack; any other type throws ClassCastException.
        bookStack = (BookStack) result;
        adapter.addDataHolders(getItems(bookStack));
        recyclerView.setAdapter(adapter);

        swipeRefresh.setColorSchemeColors(getContext().getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);
        return view;
    }

    /**
     * bookStack must not be null, but its lists may be. Banners [a,b] with categories [c] give
     * [banner, line, category]. Empty banners with categories [c] give only [category]. Both lists
     * empty or null give an empty list.
     */
    private List<DataHolder> getItems(BookStack bookStack){
        List<DataHolder> dataHolders = new ArrayList<>();
        ArrayList<BookStackBanner> bookStackBanners = bookStack.man_cate_banner;
        ArrayList<BookStackSex> bookStackSexes = bookStack.man_cate;

        if(bookStackBanners != null && !bookStackBanners.isEmpty()){
            BookStackBannerDataHolder bookStackBannerDataHolder = new BookStackBannerDataHolder(bookStackBanners,1);
            dataHolders.add(bookStackBannerDataHolder);
            // The divider is added only together with the banner, so it always follows the banner
            // row.
            BookStackLineDataHolder bookStackLineDataHolder = new BookStackLineDataHolder("",3);
            dataHolders.add(bookStackLineDataHolder);
        }
        if(bookStackSexes!=null && !bookStackSexes.isEmpty()){
            BookStackSexDataHolder bookStackSexDataHolder = new BookStackSexDataHolder(bookStackSexes,2);
            dataHolders.add(bookStackSexDataHolder);
        }

        return dataHolders;
    }

    @Override
    protected Serializable doBackgroundLoad(Serializable serializable) throws Exception {
        // The first load goes through NetManager; a refresh uses load instead.
        return NetManager.getBookStackSex();
    }

    /**
     * Does nothing, so a null load result adds nothing to the parent layout.
     */
    @Override
    protected void onResultIsNull(LinearLayout parent) {

    }

    @Override
    public void onRefresh() {
        load();
    }

    private void load() {
        // This request sends no query parameters.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HttpManager.getInstance().doAsynGet("https://app1.bookstack.example/wxopen/ApiBookCateList/cate_index", params,new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                // On failure only the spinner stops, and the current rows stay.
                if (swipeRefresh != null && swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onResponse(String result) throws Exception {
                // The spinner is stopped before parsing, so it ends even if parsing throws.
                if (swipeRefresh != null && swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);
                Gson gson = new Gson();
                Response<BookStack> response = gson.fromJson(result, new TypeToken<Response<BookStack>>() {
                }.getType());
                // Only status 1 replaces the data. Another status, or a null parse result, leaves
                // the old list on screen.
                if(response != null && response.status == 1){
                    bookStack = response.data;
                    // Clearing first keeps the rows from doubling on each refresh.
                    adapter.clearDataHolders(true);
                    adapter.addDataHolders(getItems(bookStack));
                }

            }
        });
    }

}
