/*
 * Shows the category page of the book stack as a list of up to three rows that can be refreshed by
 * pulling down. doBackgroundLoad fetches a BookStack, and getItems turns its woman_cate_banner and
 * woman_cate lists into a banner row, a divider row and a category row, skipping any part whose
 * list is null or empty. The GenericAdapter builds a view for each of the three view types that
 * getItems uses. onRefresh calls load, which fetches the page again asynchronously and rebuilds
 * the rows through getItems on a status-1 response. The bookStack field holds the data last shown.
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

public class BookStackWomanFragment extends BaseLoadFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in onCreateViewCompletely, then cleared and refilled by load on refresh.
     */
    GenericAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    BookStack bookStack;

    @Override
    protected View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_stack_woman, null);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        adapter = new GenericAdapter(getActivity()){
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The view types match getItems: 1 is the banner, 2 the category list and 3 the
                // divider line.
                if(viewType == 1)
                {
                    //多数据类型
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_stack_banner,null);
                    LinearLayout ll1 = view.findViewById(R.id.ll1);
                    LinearLayout ll2 = view.findViewById(R.id.ll2);
                    ImageView ivImg1 = view.findViewById(R.id.ivImg1);
                    ImageView ivImg2 = view.findViewById(R.id.ivImg2);
                    ImageView ivImg3 = view.findViewById(R.id.ivImg3);
                    ImageView ivImg4 = view.findViewById(R.id.ivImg4);

                    // The banner holder gets two row containers and four images, and its root is
                    // then set to full width and wrap-content height.
                    GenericViewHolder holder = new GenericViewHolder(view,ll1,ll2,ivImg1,ivImg2,ivImg3,ivImg4);
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
                    return holder;
                }
                else if(viewType == 2)
                {
                    //多数据类型
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_stack_sex,null);
                    // The category row holds its own nested RecyclerView, which is passed to the
                    // holder for binding.
                    RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

                    return new GenericViewHolder(view,recyclerView);
                }
                else if(viewType == 3)
                {
                    //多数据类型
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_stack_line,null);
                    return new GenericViewHolder(view);
                }
                return null;
            }
        };
        // getItems reads fields of this object, so a null result would throw a
        // NullPointerException on the next line.
        bookStack = (BookStack)result;
        adapter.addDataHolders(getItems(bookStack));
        recyclerView.setAdapter(adapter);
        //设置圆形进度条颜色
        swipeRefresh.setColorSchemeColors(getContext().getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);
        return view;
    }
    //获取所有数据
    private List<DataHolder> getItems(BookStack bookStack) {
        // Order matters: the banner and then the divider, both added only when the banner list has
        // entries, then the category row. E.g. 4 banners and 6 categories give three rows (types
        // 1, 3, 2), no banners and 6 categories give one row of type 2, and both lists empty give
        // an empty list.
        List<DataHolder> items = new ArrayList<>();
        ArrayList<BookStackBanner> bookStackBanners = bookStack.woman_cate_banner;
        ArrayList<BookStackSex> bookStackSexes = bookStack.woman_cate;
        if(bookStackBanners!=null&&!bookStackBanners.isEmpty()) {
            items.add(new BookStackBannerDataHolder(bookStackBanners,1));
            items.add(new BookStackLineDataHolder("",3));
        }
        if(bookStackSexes!=null&&!bookStackSexes.isEmpty()){
            items.add(new BookStackSexDataHolder(bookStackSexes,2));
        }
        return items;
    }

    @Override
    protected Serializable doBackgroundLoad(Serializable serializable) throws Exception {
        return NetManager.getBookStackSex();
    }

    @Override
    protected void onResultIsNull(LinearLayout rootView) {
    }

    @Override
    public void onRefresh() {
        load();
    }

    private void load() {
        // No query parameters are sent; the map stays empty.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String url = "https://app1.bookserver.example/wxopen/ApiBookCateList/cate_index";
        //发送请求
        HttpManager.getInstance().doAsynGet(url, params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                // A failure only ends the spinner, and the rows on screen stay as they were.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String result) throws Exception {
                // Ending the spinner first means it stops even if the parsing below throws.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                Gson gson = new Gson();
                Response<BookStack> response = gson.fromJson(result, new TypeToken<Response<BookStack>>() {
                }.getType());
                // Only status 1 replaces the data; a null response or any other status keeps the
                // current rows. Empty lists in a successful response can leave the adapter with
                // fewer rows, or none.
                if (response != null && response.status == 1) {
                    bookStack = response.data;
                    // Clearing before adding keeps the list from holding both the old and the new
                    // rows.
                    adapter.clearDataHolders(true);
                    adapter.addDataHolders(getItems(bookStack));
                }
            }
        });
    }
}
