/*
 * Shows two ranked book lists, women's and men's, each under a header row. On attach it asks the
 * parent BookStoreFragment to load the rankings. toRank receives the response and appends header
 * and book rows to the adapter's list. Tapping a book row opens BookDetailBandonActivity for that
 * book, while taps on headers do nothing.
 */
package com.torvelin.mofread.module.bookstore;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldevik.load.ItemClickSupport;
import com.eldevik.load.RecyclerManager;
import com.torvelin.mofread.BaseApplication;
import com.torvelin.mofread.R;
import com.torvelin.mofread.common.bean.BookBean;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.bookstore.adapter.BookRankingAdapter;
import com.torvelin.mofread.module.bookstore.adapter.RankingBean;
import com.torvelin.mofread.module.bookstore.bean.CategoryResponse;
import com.torvelin.mofread.module.bookstore.bean.RankingResponse;
import com.torvelin.mofread.module.detail.BookDetailBandonActivity;

import java.util.List;

public class BookRankingFragment extends Fragment implements BookStoreFragment.BookStoreEvent {

    private RecyclerView recyclerView;

    private BookRankingAdapter bookRankingAdapter;

    public static BookRankingFragment newInstance() {
        return new BookRankingFragment();
    }

    public BookRankingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires a BookStoreFragment parent; with no parent fragment, nothing is requested.
        BookStoreFragment bookStoreFragment = (BookStoreFragment) getParentFragment();
        if (bookStoreFragment != null) {
            bookStoreFragment.requestRank();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookRankingAdapter = new BookRankingAdapter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ranking, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(bookRankingAdapter);

        //setOnItemClickListener
        RecyclerManager recyclerManager = new RecyclerManager(recyclerView);
        recyclerManager.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // position indexes the adapter's list, so it lines up with the rows toRank
                // appended, headers included.
                BaseBean baseBean = bookRankingAdapter.getDataList().get(position);
                // Only type 3 rows carry a BookBean; type 1 rows are section headers.
                if (baseBean.getItemType() == 3){
                    // The book id is passed as a string, made by concatenating it onto an empty
                    // string.
                    BookDetailBandonActivity.launcher(getContext(),
                            ""+((BookBean)baseBean.getObject()).getId(),
                            ((BookBean)baseBean.getObject()).getBook_name());
                }
            }
        });
    }

    @Override
    public void onEnd() {

    }

    @Override
    public void toCateList(CategoryResponse categoryResponse) {

    }

    /**
     * Appends rather than replaces, so rows already in the list stay, and a second call adds a
     * second copy of both sections. Each section is a type 1 header followed by one type 3
     * RankingBean per book.
     */
    @Override
    public void toRank(RankingResponse rankingResponse) {
        bookRankingAdapter.getDataList().add(new BaseBean(BaseApplication.getInstance().getString(R.string.like_woman), 1));
        List<BookBean> womanBookBeanList = rankingResponse.getData().getWoman();
        for (int i = 0; i < womanBookBeanList.size(); i++) {
            RankingBean rankingBean = new RankingBean(womanBookBeanList.get(i), 3);
            // Ranks are 1-based and restart in each section, so the first women's book and the
            // first men's book both get rank 1.
            rankingBean.setRanking(i + 1);
            bookRankingAdapter.getDataList().add(rankingBean);
        }

        bookRankingAdapter.getDataList().add(new BaseBean(BaseApplication.getInstance().getString(R.string.like_man), 1));
        List<BookBean> manBookBeanList = rankingResponse.getData().getMan();
        for (int i = 0; i < manBookBeanList.size(); i++) {
            RankingBean rankingBean = new RankingBean(manBookBeanList.get(i), 3);
            rankingBean.setRanking(i + 1);
            bookRankingAdapter.getDataList().add(rankingBean);
        }
        // The list is rebound once, after both sections have been added.
        bookRankingAdapter.notifyDataSetChanged();
    }
}
