/*
 * Builds the selected-books page of the book mall as one scrolling list. The result returned by
 * doBackgroundLoad arrives in onCreateViewCompletely, which sets up the RecyclerView. getItems
 * then flattens that BookMall into an ordered list of data holders, and each holder's type number
 * from 1 to 9 picks the layout built in the adapter's onCreateViewHolder. Pull-to-refresh calls
 * load, which fetches the same kind of data over HTTP, parses it with Gson and, on success,
 * replaces the adapter's holders with a fresh getItems list. The bookMall and adapter fields are
 * shared by the first build and every refresh. Refresh can only start after onCreateViewCompletely
 * has registered the listener, so the adapter already exists when a response arrives.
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
import com.torvelin.mofread.holder.BookMallAnchorRecommendDataHolder;
import com.torvelin.mofread.holder.BookMallBannerDataHolder;
import com.torvelin.mofread.holder.BookMallCateDataHolder;
import com.torvelin.mofread.holder.BookMallContentDataHolder;
import com.torvelin.mofread.holder.BookMallHeadTitleDataHolder;
import com.torvelin.mofread.holder.BookMallHintDataHolder;
import com.torvelin.mofread.holder.BookMallHotDataHolder;
import com.torvelin.mofread.holder.BookMallMoreDataHolder;
import com.torvelin.mofread.holder.BookMallTitleDataHolder;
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

/**
 * Fragment that gets its first data from BaseLoadFragment's load cycle and serves as its own
 * pull-to-refresh listener.
 */
public class BookMallSiftFragment extends BaseLoadFragment implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout swipeRefresh;
    GenericAdapter adapter;
    /**
     * Latest parsed page data; it is set from the initial result and replaced only when a refresh
     * returns status 1 with non-null data.
     */
    BookMall bookMall;

    /**
     * Receives the object doBackgroundLoad produced, builds the list view from it and wires up
     * refresh; the swipeRefresh field is kept so the HTTP callbacks in load can stop its spinner.
     */
    @Override
    protected View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_mall_sift, null);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Item animations are turned off, so replacing every holder on refresh redraws the list
        // without change animations.
        recyclerView.setItemAnimator(null);
        // Anonymous adapter that maps each holder's type number to a layout; these numbers must
        // match the ones getItems passes to each DataHolder constructor.
        adapter = new GenericAdapter(getActivity()) {
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // For a type number outside 1 to 9 no branch matches and null is returned.
                GenericViewHolder holder = null;
                if (viewType == 1) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_mall_banner, null);
                    ViewPager tv_viewpager = item.findViewById(R.id.tv_viewpager);
                    LinearLayout llPoints = item.findViewById(R.id.llPoints);
                    // The banner spans the screen width with a 16:7 aspect ratio: on a screen 1080
                    // px wide, the height is 1080*7/16 = 472 px after integer division.
                    int w = Tools.getScreenSize()[0];
                    ViewGroup.LayoutParams params = tv_viewpager.getLayoutParams();
                    params.width = w;
                    params.height = params.width * 7 / 16;
                    // The ViewPager's own params object, now resized, is reused as the item's
                    // params, so the item and the pager share one size.
                    item.setLayoutParams(params);
                    holder = new GenericViewHolder(item, tv_viewpager, llPoints);
                }else if (viewType == 2) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_mall_cate, null);
                    LinearLayout ll1 = item.findViewById(R.id.ll1);
                    LinearLayout ll2 = item.findViewById(R.id.ll2);
                    LinearLayout ll3 = item.findViewById(R.id.ll3);
                    LinearLayout ll4 = item.findViewById(R.id.ll4);
                    holder = new GenericViewHolder(item,ll1,ll2,ll3,ll4);
                    // The category row fills the width and wraps its height, while the rows below
                    // get fixed heights from dimension resources.
                    RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    item.setLayoutParams(params);
                }else if (viewType == 3) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_mall_hint, null);
                    holder = new GenericViewHolder(item);
                }else if (viewType == 4) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_mall_head_title, null);
                    TextView tvTitle = item.findViewById(R.id.tvTitle);
                    // The head title row and the anchor-recommend rows (type 5) share the same
                    // head-height dimension.
                    int h= getContext().getResources().getDimensionPixelSize(R.dimen.setting_head_height);
                    RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, h);
                    item.setLayoutParams(params);
                    holder = new GenericViewHolder(item, tvTitle);
                }else if (viewType == 5) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_mall_anchor_recommend, null);
                    TextView tvContent = item.findViewById(R.id.tvContent);
                    int h= getContext().getResources().getDimensionPixelSize(R.dimen.setting_head_height);
                    RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, h);
                    item.setLayoutParams(params);
                    holder = new GenericViewHolder(item,tvContent);
                }else if (viewType == 6) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_mall_title, null);
                    TextView tvTitle = item.findViewById(R.id.tvTitle);
                    int h= getContext().getResources().getDimensionPixelSize(R.dimen.setting_height);
                    RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, h);
                    item.setLayoutParams(params);
                    holder = new GenericViewHolder(item,tvTitle);
                }else if (viewType == 7) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_mall_content, null);
                    ImageView ivImg = item.findViewById(R.id.ivImg);
                    TextView tvTitle = item.findViewById(R.id.tvTitle);
                    TextView tvContent = item.findViewById(R.id.tvContent);
                    TextView tvAuthor = item.findViewById(R.id.tvAuthor);
                    TextView tvAddBookRack = item.findViewById(R.id.tvAddBookRack);
                    TextView tvIsover = item.findViewById(R.id.tvIsover);
                    FlowLayout fLTag = item.findViewById(R.id.fLTag);
                    int h= getContext().getResources().getDimensionPixelSize(R.dimen.setting_content_height);
                    RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, h);
                    item.setLayoutParams(params);
                    holder = new GenericViewHolder(item,ivImg,tvTitle,tvContent,tvAuthor,tvAddBookRack,tvIsover,fLTag);
                }else if (viewType == 8) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_mall_hot, null);
                    LinearLayout ll1 = item.findViewById(R.id.ll1);
                    LinearLayout ll2 = item.findViewById(R.id.ll2);
                    LinearLayout ll3 = item.findViewById(R.id.ll3);
                    LinearLayout ll4 = item.findViewById(R.id.ll4);
                    ImageView ivImg1 = item.findViewById(R.id.ivImg1);
                    ImageView ivImg2 = item.findViewById(R.id.ivImg2);
                    ImageView ivImg3 = item.findViewById(R.id.ivImg3);
                    ImageView ivImg4 = item.findViewById(R.id.ivImg4);
                    ImageView ivShowHot1 = item.findViewById(R.id.ivShowHot1);
                    ImageView ivShowHot2 = item.findViewById(R.id.ivShowHot2);
                    ImageView ivShowHot3 = item.findViewById(R.id.ivShowHot3);
                    ImageView ivShowHot4 = item.findViewById(R.id.ivShowHot4);
                    TextView tvName1 = item.findViewById(R.id.tvName1);
                    TextView tvName2 = item.findViewById(R.id.tvName2);
                    TextView tvName3 = item.findViewById(R.id.tvName3);
                    TextView tvName4 = item.findViewById(R.id.tvName4);
                    TextView tvContent1 = item.findViewById(R.id.tvContent1);
                    TextView tvContent2 = item.findViewById(R.id.tvContent2);
                    TextView tvContent3 = item.findViewById(R.id.tvContent3);
                    TextView tvContent4 = item.findViewById(R.id.tvContent4);

                    // The hot grid has four cells, each with a container, cover, hot badge, name
                    // and content view; they are passed to the holder grouped by kind, all four
                    // containers first, not cell by cell.
                    int h= getContext().getResources().getDimensionPixelSize(R.dimen.item_book_hot_height);
                    RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, h);
                    item.setLayoutParams(params);

                    holder = new GenericViewHolder(item,ll1,ll2,ll3,ll4,ivImg1,ivImg2,ivImg3,ivImg4,ivShowHot1,ivShowHot2,ivShowHot3,
                            ivShowHot4,tvName1,tvName2,tvName3,tvName4,tvContent1,tvContent2,tvContent3,tvContent4);
                }else if (viewType == 9) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_mall_more, null);
                    holder = new GenericViewHolder(item);
                }
                return holder;
            }
        };
        // The cast requires the load result to be a BookMall; any other type throws
        // ClassCastException here.
        bookMall = (BookMall) result;
        adapter.addDataHolders(getItems(bookMall));
        recyclerView.setAdapter(adapter);
        swipeRefresh.setColorSchemeColors(getContext().getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);
        return view;
    }

    /**
     * Flattens a BookMall into display rows. A banner, a category row and a hint divider always
     * come first, and a hint always ends the list, so with no sections the list still has four
     * rows. Up to four named sections are placed between them. The bookMall argument must not be
     * null, because its fields are read directly.
     */
    private List<DataHolder> getItems(BookMall bookMall) {
        List<DataHolder> items = new ArrayList<>();
        // The banner list is handed to its holder as is, even when null or empty.
        ArrayList<BookMallBanner> banner = bookMall.banner;
        items.add(new BookMallBannerDataHolder(banner, 1));
        items.add(new BookMallCateDataHolder("", 2));
        items.add(new BookMallHintDataHolder(null, 3));
        ArrayList<BookMallBook> info = bookMall.info;
        // Sections appear in a fixed order; each uses the first entry with its name, if it has books.
        if (info != null && !info.isEmpty()) {
            for (BookMallBook bookMallBook : info) {
                ArrayList<BookMallBookInfo> list = bookMallBook.list;
                // Anchor-recommend section: a head title row (type 4), then one row per book (type
                // 5), with no hint divider or more row.
                if ("主播力荐".equals(bookMallBook.name)) {
                    if (list != null && !list.isEmpty()) {
                        items.add(new BookMallHeadTitleDataHolder(bookMallBook.name, 4));
                        for (BookMallBookInfo bookMallBookInfo : list) {
                            items.add(new BookMallAnchorRecommendDataHolder(bookMallBookInfo, 5));
                        }
                    }
                    break;
                }
            }
            for (BookMallBook bookMallBook : info) {
                ArrayList<BookMallBookInfo> list = bookMallBook.list;
                // Next section: a hint divider, a title row, one content row per book tagged with
                // the fixed source string, an optional hot grid, then a more row that carries the
                // section name and pos_id.
                if ("热门精选".equals(bookMallBook.name)) {
                    if (list != null && !list.isEmpty()) {
                        items.add(new BookMallHintDataHolder(null, 3));
                        items.add(new BookMallTitleDataHolder(bookMallBook.name, 6));
                        for (BookMallBookInfo bookMallBookInfo : list) {
                            items.add(new BookMallContentDataHolder(bookMallBookInfo, 7,"bookmallsift"));
                        }
                        // The hot grid is added only when info holds more than four sections, so
                        // five sections add it and four skip it; it is built from this section's
                        // own list.
                        if (info.size()>4){
                            items.add(new BookMallHotDataHolder(list, 8));
                        }
                        items.add(new BookMallMoreDataHolder(bookMallBook.name, 9,bookMallBook.pos_id));
                    }
                    break;
                }
            }

            for (BookMallBook bookMallBook : info) {
                ArrayList<BookMallBookInfo> list = bookMallBook.list;
                // The third section is built in the same pattern as the previous one, with the
                // same rule for the hot grid.
                if ("最新上架".equals(bookMallBook.name)) {
                    if (list != null && !list.isEmpty()) {
                        items.add(new BookMallHintDataHolder(null, 3));
                        items.add(new BookMallTitleDataHolder(bookMallBook.name, 6));
                        for (BookMallBookInfo bookMallBookInfo : list) {
                            items.add(new BookMallContentDataHolder(bookMallBookInfo, 7,"bookmallsift"));
                        }
                        if (info.size()>4){
                            items.add(new BookMallHotDataHolder(list, 8));
                        }
                        items.add(new BookMallMoreDataHolder(bookMallBook.name, 9,bookMallBook.pos_id));
                    }
                    break;
                }
            }

            for (BookMallBook bookMallBook : info) {
                ArrayList<BookMallBookInfo> list = bookMallBook.list;
                // The last section follows the same pattern but never adds a hot grid.
                if ("完结精选".equals(bookMallBook.name)) {
                    if (list != null && !list.isEmpty()) {
                        items.add(new BookMallHintDataHolder(null, 3));
                        items.add(new BookMallTitleDataHolder(bookMallBook.name, 6));
                        for (BookMallBookInfo bookMallBookInfo : list) {
                            items.add(new BookMallContentDataHolder(bookMallBookInfo, 7,"bookmallsift"));
                        }
                        items.add(new BookMallMoreDataHolder(bookMallBook.name, 9,bookMallBook.pos_id));
                    }
                    break;
                }
            }
        }

        // Trailing hint row, added whether or not any section matched.
        items.add(new BookMallHintDataHolder(null, 3));
        return items;
    }

    /**
     * Requests the same fixed page type that load sends as its type parameter on refresh.
     */
    @Override
    protected Serializable doBackgroundLoad(Serializable param) throws Exception {
        return NetManager.getBookMall("精选");
    }

    @Override
    protected void onResultIsNull(LinearLayout parent) {

    }

    /**
     * The swipe gesture starts a network reload; both HTTP callbacks stop the spinner again.
     */
    @Override
    public void onRefresh() {
        load();
    }

    /**
     * Builds the query from a LinkedHashMap, so the parameters keep their insertion order: the
     * banner flag, the fixed type name and the user code from Utils.
     */
    private void load(){
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("banner", "1");
        param.put("type", "精选");
        param.put("u_code", Utils.getUCode());
        HttpManager.getInstance().doAsynGet("https://app1.reader-service.example/wxopen/ApiBookCateList/list_index.html", param, new HttpCallback() {
            @Override
            public void onFailure(final Exception e) {
                // On failure the rows on screen stay as they are, and only the spinner is stopped.
                if (swipeRefresh!=null&&swipeRefresh.isRefreshing()){
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String json) throws Exception {
                // The spinner is stopped before parsing, so it also stops when the status is not 1
                // or the data is missing.
                if (swipeRefresh!=null&&swipeRefresh.isRefreshing()){
                    swipeRefresh.setRefreshing(false);
                }
                Gson gson = new Gson();
                // The TypeToken keeps the generic BookMall type, so Gson fills data with a
                // BookMall object instead of a map.
                Response<BookMall> response=gson.fromJson(json, new TypeToken<Response<BookMall>>() {}.getType());
                // Only a response with status 1 and data replaces the list; anything else leaves
                // the current rows in place.
                if (response!=null&&response.status==1&&response.data!=null){
                    bookMall=response.data;
                    // Old holders are cleared before the rebuilt list is added, so a refresh never
                    // shows rows twice.
                    adapter.clearDataHolders(true);
                    adapter.addDataHolders(getItems(bookMall));
                }
            }
        });
    }
}
