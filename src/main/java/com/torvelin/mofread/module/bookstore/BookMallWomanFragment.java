/*
 * Shows the "女生" section of the book mall as a single RecyclerView whose rows are DataHolders
 * built by getItems from a BookMall. onCreateViewCompletely casts the loaded object, creates a
 * GenericAdapter whose onCreateViewHolder inflates one of five layouts by view type, and fills the
 * list. Pull-to-refresh calls load, which requests the list over HTTP, parses it with Gson and
 * replaces every row. The view type codes (1 banner, 2 divider, 3 section title, 4 nested book
 * list, 5 single book) must match the numbers passed to the holders in getItems. bookMall and
 * adapter are shared between the first build and each refresh.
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

public class BookMallWomanFragment extends BaseLoadFragment implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout swipeRefresh;
    BookMall bookMall;
    GenericAdapter adapter;

    @Override
    protected View onCreateViewCompletely(Serializable serializable, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_mall_man, null);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, replacing every row on refresh redraws immediately instead of
        // animating each change.
        recyclerView.setItemAnimator(null);
        adapter = new GenericAdapter(getActivity()) {

            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // A view type other than 1 to 5 leaves holder null, and that null is returned to
                // the RecyclerView.
                View item = null;
                GenericViewHolder holder = null;
                if (viewType == 1) {//banner图
                    item = LayoutInflater.from(BookMallWomanFragment.this.getActivity()).inflate(R.layout.item_book_mall_banner, null);
                    ViewPager tv_viewpager = item.findViewById(R.id.tv_viewpager);
                    LinearLayout llPoints = item.findViewById(R.id.llPoints);
                    // The banner takes the full screen width and a 16:7 height with integer
                    // division. For example, a 1080 px screen gives 1080 * 7 / 16 = 472 px, since
                    // 472.5 truncates.
                    int w = Tools.getScreenSize()[0];
                    ViewGroup.LayoutParams params = tv_viewpager.getLayoutParams();
                    params.width = w;
                    params.height = params.width * 7 / 16;
                    item.setLayoutParams(params);
                    holder = new GenericViewHolder(item, tv_viewpager, llPoints);
                } else if (viewType == 2) {//分割线
                    item = LayoutInflater.from(BookMallWomanFragment.this.getActivity()).inflate(R.layout.item_book_mall_hint, null);
                    holder = new GenericViewHolder(item);
                } else if (viewType == 3) {//栏目标题
                    item = LayoutInflater.from(BookMallWomanFragment.this.getActivity()).inflate(R.layout.item_book_mall_sex_title, null);
                    TextView tvTitle = item.findViewById(R.id.tvTitle);
                    holder = new GenericViewHolder(item, tvTitle);
                } else if (viewType == 4) {//栏目下面书籍的列表
                    item = LayoutInflater.from(BookMallWomanFragment.this.getActivity()).inflate(R.layout.item_book_mall_activity, null);
                    RecyclerView recyclerView = item.findViewById(R.id.recyclerView);
                    // The item was inflated without a parent, so its root layout params are lost;
                    // explicit RecyclerView params give it full width and wrap-content height.
                    item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    holder = new GenericViewHolder(item, recyclerView);

                } else if (viewType == 5) {//栏目下面的单本书籍
                    item = LayoutInflater.from(BookMallWomanFragment.this.getActivity()).inflate(R.layout.item_book_mall_content, null);
                    ImageView ivImg = item.findViewById(R.id.ivImg);
                    TextView tvTitle = item.findViewById(R.id.tvTitle);
                    TextView tvContent = item.findViewById(R.id.tvContent);
                    TextView tvAuthor = item.findViewById(R.id.tvAuthor);
                    TextView tvAddBookRack = item.findViewById(R.id.tvAddBookRack);
                    TextView tvIsover = item.findViewById(R.id.tvIsover);
                    FlowLayout fLTag = item.findViewById(R.id.fLTag);
                    // A single-book row gets a fixed height from the setting_content_height
                    // dimension instead of wrapping its content.
                    int h = getContext().getResources().getDimensionPixelSize(R.dimen.setting_content_height);
                    item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
                    holder = new GenericViewHolder(item, ivImg, tvTitle, tvContent, tvAuthor, tvAddBookRack, tvIsover, fLTag);
                }

                return holder;
            }
        };
        // The cast requires the loaded object to be a BookMall, which is kept in the field for
        // later use.
        bookMall = (BookMall) serializable;
        // The first rows are added before the adapter is attached, so the list appears already
        // filled.
        adapter.addDataHolders(getItems(bookMall));
        recyclerView.setAdapter(adapter);

        // The refresh spinner uses colorPrimary, and pull gestures call onRefresh on this
        // fragment.
        swipeRefresh.setColorSchemeColors(getContext().getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(this);
        return view;
    }

    /**
     * Always starts with a banner row and a divider, even when banners is null. It then appends
     * the activity block and the "本期主打", "主编推荐" and "完结精选" sections in that fixed order, whatever
     * order the server sends. A section appears only when its entry has a non-empty list.
     */
    private List<DataHolder> getItems(BookMall bookMall) {
        List<DataHolder> list = new ArrayList<>();
        ArrayList<BookMallBanner> banners = bookMall.banner;
        //1.banner图
        list.add(new BookMallBannerDataHolder(banners, 1));
        list.add(new BookMallHintDataHolder(null, 2));
        //2.把女生限免与特买的合计为一个女生活动
        ArrayList<BookMallBook> bookMallBooks = bookMall.info;
        if (bookMallBooks != null && !bookMallBooks.isEmpty()) {
            // The two activity entries are merged into one type-4 row. For example, if only "女生特买"
            // has books, the row holds that one entry; if neither has books, no row and no divider
            // are added.
            ArrayList<BookMallBook> activityBooks = new ArrayList<>();
            for (int i = 0; i < bookMallBooks.size(); i++) {
                BookMallBook bookMallBook = bookMallBooks.get(i);
                if ("女生限免".equals(bookMallBook.name)) {
                    ArrayList<BookMallBookInfo> bookMallBookInfos = bookMallBook.list;
                    if (bookMallBookInfos != null && !bookMallBookInfos.isEmpty()) {
                        activityBooks.add(bookMallBook);

                    }
                }
                if ("女生特买".equals(bookMallBook.name)) {
                    ArrayList<BookMallBookInfo> bookMallBookInfos = bookMallBook.list;
                    if (bookMallBookInfos != null && !bookMallBookInfos.isEmpty()) {
                        activityBooks.add(bookMallBook);
                    }
                }
            }
            // The activity row and its divider are added only when at least one entry qualified.
            if (activityBooks != null && !activityBooks.isEmpty()) {
                list.add(new BookMallSexActivityDataHolder(activityBooks, 4));
                list.add(new BookMallHintDataHolder(null, 2));
            }
        }
        //本期主打
        if (bookMallBooks != null && !bookMallBooks.isEmpty()) {
            for (BookMallBook bookMallBook : bookMallBooks) {
                String name = bookMallBook.name;
                ArrayList<BookMallBookInfo> bookMallBookInfos = bookMallBook.list;
                // Only the first entry with this name is used; the loop stops there even when its
                // list is empty, so later entries with the same name are ignored.
                if ("本期主打".equals(name)) {
                    if (bookMallBookInfos != null && !bookMallBookInfos.isEmpty()) {
                        list.add(new BookMallSexTitleDataHolder(bookMallBook.name, 3,bookMallBook.pos_id));
                        list.add(new BookMallShowDataHolder(bookMallBookInfos, 4, "本期主打"));
                        list.add(new BookMallHintDataHolder(null, 2));
                    }
                    break;
                }
            }
        }
        //主编推荐
        if (bookMallBooks != null && !bookMallBooks.isEmpty()) {
            for (BookMallBook bookMallBook : bookMallBooks) {
                String name = bookMallBook.name;
                ArrayList<BookMallBookInfo> bookMallBookInfos = bookMallBook.list;
                if ("主编推荐".equals(name)) {
                    if (bookMallBookInfos != null && !bookMallBookInfos.isEmpty()) {
                        list.add(new BookMallSexTitleDataHolder(bookMallBook.name, 3,bookMallBook.pos_id));
                        list.add(new BookMallShowDataHolder(bookMallBookInfos, 4, "主编推荐"));
                        list.add(new BookMallHintDataHolder(null, 2));
                    }
                    break;
                }
            }
        }
        if (bookMallBooks != null && !bookMallBooks.isEmpty()) {
            for (BookMallBook bookMallBook : bookMallBooks) {
                String name = bookMallBook.name;
                ArrayList<BookMallBookInfo> bookMallBookInfos = bookMallBook.list;
                // "完结精选" expands into one type-5 row per book. For example, three books yield a
                // title, three book rows and a divider, five rows in all.
                if ("完结精选".equals(name)) {
                    if (bookMallBookInfos != null && !bookMallBookInfos.isEmpty()) {
                        list.add(new BookMallSexTitleDataHolder(bookMallBook.name, 3,bookMallBook.pos_id));
                        for (BookMallBookInfo bookMallBookInfo : bookMallBookInfos) {
                            list.add(new BookMallContentDataHolder(bookMallBookInfo, 5, "bookmallwoman"));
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
    protected Serializable doBackgroundLoad(Serializable serializable) throws Exception {
        // The first load fetches the "女生" section through NetManager.getBookMall.
        return NetManager.getBookMall("女生");

    }

    @Override
    protected void onResultIsNull(LinearLayout emptyView) {

    }

    @Override
    public void onRefresh() {
        //刷新布局
        load();

    }

    /**
     * Builds the query with banner=1, the section type and the user code. LinkedHashMap keeps the
     * parameters in insertion order.
     */
    private void load() {
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("banner", 1 + "");
        params.put("type", "女生");
        params.put("u_code", Utils.getUCode());
        String url = "https://api.example/wxopen/ApiBookCateList/list_index.html";
        HttpManager.getInstance().doAsynGet(url, params, new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                // Both outcomes stop the spinner; the null check covers a callback that arrives
                // before the view was created.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(String response) throws Exception {
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                // A TypeToken keeps the generic Response<BookMall> type so that Gson can fill data
                // as a BookMall.
                Gson gson = new Gson();
                Response<BookMall> bookMallResponse = gson.fromJson(response, new TypeToken<Response<BookMall>>() {
                }.getType());
                // The list is replaced only when status is 1 and data is non-null; otherwise the
                // rows already shown stay as they are.
                if (bookMallResponse != null && bookMallResponse.status == 1) {
                    if (bookMallResponse.data != null) {
                        bookMall = bookMallResponse.data;
                        adapter.clearDataHolders(true);
                        adapter.addDataHolders(getItems(bookMall));
                    }
                }
            }
        });
    }
}
