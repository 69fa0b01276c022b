/*
 * Shows the recommend screen as a pull-to-refresh list whose rows all come from one network
 * response. The injected presenter is asked for data when the view is created and again on each
 * swipe refresh. It hands the response back through toList, which flattens it into typed rows for
 * the adapter. The adapter is built in onCreate, before any view exists, so onViewCreated can
 * attach it at once. Banner and search taps come back through listener callbacks and open the
 * detail or search screen.
 */
package com.torvelin.mofread.module.recommend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvelin.mofread.R;
import com.torvelin.mofread.base.BaseDagger2Fragment;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.detail.BookDetailBandonActivity;
import com.torvelin.mofread.module.recommend.adapter.RecommendAdapter;
import com.torvelin.mofread.module.recommend.bean.RecommendTopBean;
import com.torvelin.mofread.module.search.SearchActivity;
import com.torvelin.mofread.views.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RecommendFragment extends BaseDagger2Fragment implements SwipeRefreshLayout.OnRefreshListener, RecommendContract.View,
        BannerView.OnBannerListener, RecommendTopEvent {

    @Inject
    RecommendPresenter presenter;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created once in onCreate. It gets this fragment in its constructor and again as its top-row
     * event listener, so a recreated view reattaches the same adapter.
     */
    private RecommendAdapter adapter;

    private RecommendResponse response;
    /**
     * Banner entries from the latest response, in the order their image URLs were given to the
     * banner, so a banner position indexes straight into this list.
     */
    private List<RecommendResponse.DataBean.BannerBean> dataList;

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new RecommendAdapter(getContext(), this);
        // Routes onSearch and onSide from the top row back to this fragment.
        adapter.setRecommendTopEvent(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.common_txt_light);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView = view.findViewById(R.id.rv1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The presenter must already be injected by this point. Results arrive later in toList,
        // and the refresh spinner is not switched on for this first load.
        presenter.getRecommend();
        recyclerView.stopScroll();
    }

    @Override
    public void onEnd() {
        // Called through the view contract when a request ends; it clears the spinner that a swipe
        // turned on.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // recyclerView is set in onViewCreated, which runs before onStart.
        recyclerView.stopScroll();
    }

    @Override
    public void toList(RecommendResponse response) {
        this.response = response;
        List<BaseBean> allList = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        dataList = response.getData().getBanner();
        for (RecommendResponse.DataBean.BannerBean bannerBean : dataList) {
            stringList.add(bannerBean.getImg_url());
        }
        // the numeric arguments are the adapter's item view types
        RecommendTopBean recommendTopBean = new RecommendTopBean();
        recommendTopBean.setItemType(6);
        recommendTopBean.setBannerList(stringList);
        recommendTopBean.setTitle("女生热门");
        recommendTopBean.setWomanBookBean(response.getData().get_$1());
        recommendTopBean.setManBookBean(response.getData().get_$2());
        allList.add(recommendTopBean);
        allList.add(new BaseBean("主编推荐", 1));
        allList.add(new BaseBean(response.getData().get_$3(), 4));
        allList.add(new BaseBean("完结精选", 8));
        allList.add(new BaseBean(response.getData().get_$4(), 5));
        // The two trailing sections are optional: each header and its list are added only when the
        // list is non-null and non-empty. For example, with lists 5 and 6 both empty the adapter
        // gets 5 rows (top, header, list, header, list); with both present it gets 9.
        if (response.getData().get_$5() != null && response.getData().get_$5().size() > 0) {
            allList.add(new BaseBean("限时免费", 1));
            allList.add(new BaseBean(response.getData().get_$5(), 5));
        }
        if (response.getData().get_$6() != null && response.getData().get_$6().size() > 0) {
            allList.add(new BaseBean("飙升榜", 1));
            allList.add(new BaseBean(response.getData().get_$6(), 4));
        }
        // Hands the new rows to the adapter and redraws every item, since the number of rows can
        // change between responses.
        adapter.setDataList(allList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBannerItemTouch() {

    }

    @Override
    public void onBannerItemTouchUp() {

    }

    @Override
    public void onBannerItemClick(View view, int position) {
        // position indexes the banner's image list, which was built from dataList in the same
        // order, so it picks the matching book id; the third argument is an empty string.
        BookDetailBandonActivity.launcher(getContext(), dataList.get(position).getBook_id(), "");
    }

    @Override
    public void onBannerItemLongClick(View view, int position) {

    }

    @Override
    public void onSearch() {
        SearchActivity.launcher(getContext());
    }

    @Override
    public void onSide(int id) {
        switch (id){
            case 1:
                break;
            case 2:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the whole screen; the spinner that the swipe shows is cleared in onEnd.
        presenter.getRecommend();
    }
}
