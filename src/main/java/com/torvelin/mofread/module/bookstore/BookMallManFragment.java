/*
 * Builds the male-category book-mall feed as a vertical list. doBackgroundLoad fetches a BookMall,
 * and onCreateViewCompletely casts its result to BookMall. getItems flattens that object into an
 * ordered list of data holders, each tagged with a view type from 1 to 5, and the anonymous
 * adapter's onCreateViewHolder turns each type into a layout. Pull-to-refresh calls load, which
 * fetches JSON asynchronously, parses it with Gson and replaces every holder with a fresh getItems
 * result. The fields swipeRefresh, bookMall and adapter are shared between view creation and that
 * callback, so a refresh relies on onCreateViewCompletely having assigned adapter first.
 */
package com.torvelin.mofread.module.bookstore;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelin.mofread.BaseLoadFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.holder.BookMallBannerDataHolder;
import com.torvelin.mofread.holder.BookMallContentDataHolder;
import com.torvelin.mofread.holder.BookMallHintDataHolder;
import com.torvelin.mofread.holder.BookMallSexActivityDataHolder;
import com.torvelin.mofread.holder.BookMallSexTitleDataHolder;
import com.torvelin.mofread.holder.BookMallShowDataHolder;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.BookMall;
import com.torvelin.mofread.manager.entity.BookMallBanner;
import com.torvelin.mofread.manager.entity.BookMallBook;
import com.torvelin.mofread.manager.entity.BookMallBookInfo;
import com.torvelin.mofread.manager.entity.Response;
import com.torvelin.mofread.net.HttpCallback;
import com.torvelin.mofread.net.HttpManager;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.FlowLayout;
import com.torvelin.mofread.util.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BookMallManFragment extends BaseLoadFragment implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Assigned in onCreateViewCompletely; the HTTP callbacks check it for null before stopping the
     * spinner.
     */
    SwipeRefreshLayout swipeRefresh;
    /**
     * Latest feed data, replaced by each successful refresh.
     */
    BookMall bookMall;
    GenericAdapter adapter;
    @Override
    protected View onCreateViewCompletely(final Serializable result, LayoutInflater
            inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the root layout params from XML, which is why the
        // banner, activity and content rows below set their own params.
        View view = inflater.inflate(R.layout.fragment_book_mall_man, null);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, a refresh that clears and re-adds every holder swaps the rows in
        // without change animations.
        recyclerView.setItemAnimator(null);
        adapter = new GenericAdapter(getActivity()) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Any view type outside 1 to 5 leaves this null, so getItems must only produce
                // these types.
                GenericViewHolder holder = null;
                if (viewType == 1) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_mall_banner, null);
                    ViewPager tv_viewpager = item.findViewById(R.id.tv_viewpager);
                    LinearLayout llPoints = item.findViewById(R.id.llPoints);
                    // Banner height is 7/16 of this width, multiplied before dividing so integer
                    // division loses little: for 1080 pixels, 1080*7/16 = 7560/16 = 472, whereas
                    // 1080/16*7 would give 469.
                    int w = Tools.getScreenSize()[0];
                    ViewGroup.LayoutParams params = tv_viewpager.getLayoutParams();
                    params.width = w;
                    params.height = (params.width * 7 / 16);
                    // The row root takes the banner's width and height, so the whole row is
                    // exactly banner-sized.
                    item.setLayoutParams(params);
                    holder = new GenericViewHolder(item, tv_viewpager, llPoints);
                } else if (viewType == 2) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_mall_hint, null);
                    holder = new GenericViewHolder(item);
                } else if (viewType == 3) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_mall_sex_title, null);
                    TextView tvTitle = item.findViewById(R.id.tvTitle);
                    holder = new GenericViewHolder(item, tvTitle);
                } else if (viewType == 4) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_mall_activity, null);
                    RecyclerView recyclerView = item.findViewById(R.id.recyclerView);
                    // Full width with wrapping height, so the row grows with its nested
                    // RecyclerView.
                    item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT));
                    holder = new GenericViewHolder(item, recyclerView);
                } else if (viewType == 5) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_mall_content, null);
                    ImageView ivImg = item.findViewById(R.id.ivImg);
                    TextView tvTitle = item.findViewById(R.id.tvTitle);
                    TextView tvContent = item.findViewById(R.id.tvContent);
                    TextView tvAuthor = item.findViewById(R.id.tvAuthor);
                    TextView tvAddBookRack = item.findViewById(R.id.tvAddBookRack);
                    TextView tvIsover = item.findViewById(R.id.tvIsover);
                    FlowLayout fLTag = item.findViewById(R.id.fLTag);
                    // Every content row has the same fixed height, taken from a dimension
                    // resource.
                    int h = getContext().getResources().getDimensionPixelSize(R.dimen.setting_content_height);
                    item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            , h));
                    holder = new GenericViewHolder(item, ivImg, tvTitle, tvContent, tvAuthor, tvAddBookRack, tvIsover, fLTag);
                }
                return holder;
            }
        };
        // The result must be a non-null BookMall, because getItems reads its fields directly.
        bookMall = (BookMall) result;
        adapter.addDataHolders(getItems(bookMall));
        recyclerView.setAdapter(adapter);
        swipeRefresh.setColorSchemeColors(getContext().getResources().getColor(R.color.colorPrimary));
        // Registers this fragment, so a pull gesture calls onRefresh and then load.
        swipeRefresh.setOnRefreshListener(this);
        return view;
    }

    /**
     * Output order is fixed: banner (type 1), spacer (type 2), an optional activity row with its
     * spacer, then the three named sections. The sections always come in this code's order,
     * whatever their order in info. For example, if info holds the completed-picks entry before
     * the featured entry, the featured section is still added first.
     */
    private List<DataHolder> getItems(BookMall bookMall) {
        List<DataHolder> list = new ArrayList<>();
        ArrayList<BookMallBanner> banner = bookMall.banner;
        // The banner holder is added even when banner is null or empty.
        list.add(new BookMallBannerDataHolder(banner, 1));
        list.add(new BookMallHintDataHolder(null, 2));
        ArrayList<BookMallBook> info = bookMall.info;
        if (info != null && !info.isEmpty()) {
            ArrayList<BookMallBook> infoActivity = new ArrayList<>();
            // Every entry matching either activity name is collected in info order, duplicates
            // included, but only if its book list is non-empty.
            for (int i = 0; i < info.size(); i++) {
                BookMallBook bean = info.get(i);
                if ("男生限免".equals(bean.name)) {
                    ArrayList<BookMallBookInfo> bookMallBookInfos = bean.list;
                    if (bookMallBookInfos != null && !bookMallBookInfos.isEmpty()) {
                        infoActivity.add(bean);
                    }
                }
                if ("男生特买".equals(bean.name)) {
                    ArrayList<BookMallBookInfo> bookMallBookInfos = bean.list;
                    if (bookMallBookInfos != null && !bookMallBookInfos.isEmpty()) {
                        infoActivity.add(bean);
                    }
                }
            }
            // The activity row and its trailing spacer appear only when at least one entry
            // matched.
            if (infoActivity != null && !infoActivity.isEmpty()) {
                list.add(new BookMallSexActivityDataHolder(infoActivity, 4));
                list.add(new BookMallHintDataHolder(null, 2));
            }
        }
        // Each of the following sections uses only the first entry with a matching name
        if (info != null && !info.isEmpty()) {
            for (BookMallBook bean : info) {
                if ("本期主打".equals(bean.name)) {
                    ArrayList<BookMallBookInfo> bookMallBookInfos = bean.list;
                    if (bookMallBookInfos != null && !bookMallBookInfos.isEmpty()) {
                        list.add(new BookMallSexTitleDataHolder(bean.name, 3, bean.pos_id));
                        // Uses view type 4, the same nested-RecyclerView layout as the activity
                        // row.
                        list.add(new BookMallShowDataHolder(bookMallBookInfos, 4, "本期主打"));
                        list.add(new BookMallHintDataHolder(null, 2));
                    }
                    // The loop stops at the first matching name even when its list is empty, so a
                    // later entry with that name is never used.
                    break;
                }
            }
        }
        if (info != null && !info.isEmpty()) {
            for (BookMallBook bean : info) {
                if ("主编推荐".equals(bean.name)) {
                    ArrayList<BookMallBookInfo> bookMallBookInfos = bean.list;
                    if (bookMallBookInfos != null && !bookMallBookInfos.isEmpty()) {
                        list.add(new BookMallSexTitleDataHolder(bean.name, 3, bean.pos_id));
                        list.add(new BookMallShowDataHolder(bookMallBookInfos, 4, "主编推荐"));
                        list.add(new BookMallHintDataHolder(null, 2));
                    }
                    break;
                }
            }
        }
        if (info != null && !info.isEmpty()) {
            for (BookMallBook bean : info) {
                if ("完结精选".equals(bean.name)) {
                    ArrayList<BookMallBookInfo> bookMallBookInfos = bean.list;
                    if (bookMallBookInfos != null && !bookMallBookInfos.isEmpty()) {
                        list.add(new BookMallSexTitleDataHolder(bean.name, 3, bean.pos_id));
                        // Each book gets its own type-5 content row, tagged "bookmallman", instead
                        // of a single nested list.
                        for (BookMallBookInfo bookMallBookInfo : bookMallBookInfos) {
                            list.add(new BookMallContentDataHolder(bookMallBookInfo, 5, "bookmallman"));
                        }
                        list.add(new BookMallHintDataHolder(null, 2));
                    }
                    break;
                }
            }
        }
        return list;
    }

    @Override
    protected Serializable doBackgroundLoad(Serializable param) throws Exception {
        // Uses the same category string that load sends as its type parameter.
        return NetManager.getBookMall("男生");
    }

    @Override
    protected void onResultIsNull(LinearLayout llRoot) {

    }

    @Override
    public void onRefresh() {
        load();
    }

    private void load() {
        // LinkedHashMap keeps the query parameters in the order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("banner", "1");
        params.put("type", "男生");
        params.put("u_code", Utils.getUCode());
        HttpManager.getInstance().doAsynGet("https://api.example/wxopen/ApiBookCateList/list_index.html", params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                // Failures only stop the spinner; the current list stays as it is.
                if (swipeRefresh != null) {
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onResponse(String result) throws Exception {
                // The spinner is stopped before parsing, so a parse exception thrown from here
                // still leaves it stopped.
                if (swipeRefresh != null) {
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
                Gson gson = new Gson();
                Response<BookMall> response = gson.fromJson(result, new TypeToken<Response<BookMall>>(){}
                        .getType());
                // Only status 1 with non-null data replaces the list; any other response keeps the
                // old rows.
                if (response != null && response.status == 1) {
                    if (response.data != null) {
                        bookMall = response.data;
                        // Clearing first makes the new holders replace the old rows instead of
                        // being appended after them.
                        adapter.clearDataHolders(true);
                        adapter.addDataHolders(getItems(bookMall));
                    }
                }
            }
        });
    }
}
