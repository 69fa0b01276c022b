/*
 * Shows one ranking list of books as a paged, pull-to-refresh RecyclerView. doBackgroundLoad
 * fetches page 1 for the rank type given to the fragment, and onCreateViewCompletely turns that
 * result into type-1 rows for a GenericRefreshAdapter. Later pages come through the adapter's
 * LoadCallback, which fetches by page number with the same rankType and passes the result to
 * onHandleHolder. getItems builds the rows both for the first page and for every later page, and
 * rankPage records the page of the latest request. When no result arrives, onResultIsNull shows an
 * empty page instead.
 */
package com.torvelin.mofread.module.bookstack;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.mofread.BaseLoadFragment;
import com.torvelin.mofread.R;
import com.torvelin.mofread.holder.BookRankContentDataHolder;
import com.torvelin.mofread.manager.NetManager;
import com.torvelin.mofread.manager.entity.BookMallBookInfo;
import com.torvelin.mofread.ui.adapterview.DataHolder;
import com.torvelin.mofread.ui.adapterview.GenericRefreshAdapter;
import com.torvelin.mofread.ui.adapterview.GenericViewHolder;
import com.torvelin.mofread.util.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookStackRankListFragment extends BaseLoadFragment {

    /**
     * Rank type sent with every page request. doBackgroundLoad sets it and the adapter's onLoad
     * reads it again, so it must be assigned before any later page is fetched.
     */
    String rankType;
    /**
     * Page number of the most recent request: doBackgroundLoad resets it to 1 and onLoad
     * overwrites it with each page the adapter asks for.
     */
    private int rankPage = 1;

    @Override
    protected View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stack_rank_list, null);
        getActivity().findViewById(R.id.rlTitleBar);
        SwipeRefreshLayout swipeRefresh = view.findViewById(R.id.swipeRefresh);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        // The adapter calls onLoad with the page it wants, and the fetched list then goes to
        // onHandleHolder below to become rows.
        GenericRefreshAdapter adapter = new GenericRefreshAdapter(getActivity(), new GenericRefreshAdapter.LoadCallback() {
            @Override
            public Object onLoad(int page, int operation) throws Exception {
                rankPage = page;
                return NetManager.getBookStackRankList(String.valueOf(page), rankType);
            }
        }){
            @Override
            public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Type 1 is the book row that getItems produces, and types 2 to 5 are header
                // layouts. Types 1, 2, 4 and 5 get a fixed height from setting_content_height,
                // while type 3 keeps the size from its layout; any other type falls back to the
                // adapter's own holder.
                if(viewType == 1)
                {
                    //多数据类型
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_book_rank_content,null);
                    ImageView ivImg = view.findViewById(R.id.ivImg);
                    TextView tvTitle = view.findViewById(R.id.tvTitle);
                    TextView tvContent = view.findViewById(R.id.tvContent);
                    TextView tvAuthor = view.findViewById(R.id.tvAuthor);
                    TextView tvIsover = view.findViewById(R.id.tvIsover);
                    FlowLayout fLTag = view.findViewById(R.id.fLTag);
                    ImageView ivRack = view.findViewById(R.id.ivRack);
                    int height = getContext().getResources().getDimensionPixelSize(R.dimen.setting_content_height);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,height));
                    return new GenericViewHolder(view,ivImg,tvTitle,tvContent,tvAuthor,tvIsover,fLTag,ivRack);
                }
                else if(viewType == 2)
                {
                    View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_head, null);
                    int height = getContext().getResources().getDimensionPixelSize(R.dimen.setting_content_height);
                    headView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,height));
                    return new GenericViewHolder(headView);
                }
                else if(viewType == 3)
                {
                    View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_head1, null);
                    return new GenericViewHolder(headView);
                }
                else if(viewType == 4)
                {
                    View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_head2, null);
                    int height = getContext().getResources().getDimensionPixelSize(R.dimen.setting_content_height);
                    headView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,height));
                    return new GenericViewHolder(headView);
                }
                else if(viewType == 5)
                {
                    View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_rank_head3, null);
                    int height = getContext().getResources().getDimensionPixelSize(R.dimen.setting_content_height);
                    headView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,height));
                    return new GenericViewHolder(headView);
                }
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            protected Object[] onHandleHolder(int operation,int page, Object data) {
                // A null or empty page yields null rather than an empty array. A non-empty page
                // yields its book count followed by its rows, e.g. 10 books give {10, list of 10
                // holders}.
                ArrayList<BookMallBookInfo> bookInfos= (ArrayList<BookMallBookInfo>) data;
                return bookInfos!=null&&!bookInfos.isEmpty() ? new Object[]{bookInfos.size(), getItems(bookInfos)} : null;
            }

            @Override
            protected void onFailure(int operation) {

            }
        };
        // The first page fetched by doBackgroundLoad. The cast is unchecked, so a result that is
        // not an ArrayList throws a ClassCastException here.
        ArrayList<BookMallBookInfo> bookInfos= (ArrayList<BookMallBookInfo>) result;
        // Lazy loading is bound with 10, the same count the first page's size is compared against
        // below.
        adapter.bindLazyLoading(swipeRefresh, recyclerView, 10);
        // getItems iterates the list, so this line needs a non-null first page.
        adapter.addDataHolders(getItems(bookInfos));
        // The first page is already on screen, so the adapter's page is set to 1 to match it.
        adapter.setPage(1);
        recyclerView.setAdapter(adapter);
        // Fewer than 10 books on the first page means there is nothing more to fetch. E.g. 7 books
        // set noMore and drop the footer, while 10 books leave loading open; a null or empty list
        // changes neither setting.
        if(bookInfos!=null)
        {
            if(!bookInfos.isEmpty())
            {
                if(bookInfos.size() < 10)
                {
                    adapter.setNoMore(true);
                    adapter.removeFooterView();
                }
                else
                {
                    adapter.setNoMore(false);
                }
            }
        }
        return view;
    }
    //获取所有数据
    private List<DataHolder> getItems(ArrayList<BookMallBookInfo> bookInfos) {
        List<DataHolder> items = new ArrayList<>();
        if(rankPage == 1)
        {
        }
        for(BookMallBookInfo stackRank:bookInfos)
        {
            items.add(new BookRankContentDataHolder(stackRank,1));
        }
        return items;
    }

    @Override
    protected Serializable doBackgroundLoad(Serializable serializable) throws Exception {
        // The argument comes from getSerializable() and must be a String, otherwise the cast
        // throws.
        rankType = (String) getSerializable();
        // A fresh load starts the paging over from the first page.
        rankPage = 1;
        return NetManager.getBookStackRankList("1", rankType);
    }

    @Override
    protected void onResultIsNull(LinearLayout rootView) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_page,null);
        rootView.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
