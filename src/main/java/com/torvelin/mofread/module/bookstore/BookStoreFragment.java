/*
 * Hosts the category and ranking pages in a ViewPager with tabs, and is the one view of the
 * injected presenter. A page asks for data through requestApiBookCateList or requestRank. The
 * presenter answers through toCateList or toRank, and this fragment forwards each answer to the
 * page that wants it. onEnd goes to both pages. The page fields are only set in onViewCreated,
 * which has to run before any answer arrives.
 */
package com.torvelin.mofread.module.bookstore;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvelin.mofread.R;
import com.torvelin.mofread.base.BaseDagger2Fragment;
import com.torvelin.mofread.module.bookstore.bean.CategoryResponse;
import com.torvelin.mofread.module.bookstore.bean.RankingResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Bookstore with two tabs, categories and rankings. The pages ask this fragment for their data,
 * and it hands each result on to them.
 */
public class BookStoreFragment extends BaseDagger2Fragment implements BookStoreContract.View {

    /**
     * Filled by injection, and detached again in onDestroy.
     */
    @Inject
    BookStoreContract.Presenter presenter;
    private BookCategoryFragment bookCategoryFragment;
    private BookRankingFragment bookRankingFragment;

    public static BookStoreFragment newInstance() {
        return new BookStoreFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_store, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bookCategoryFragment = BookCategoryFragment.newInstance();
        bookRankingFragment = BookRankingFragment.newInstance();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(bookCategoryFragment);
        fragments.add(bookRankingFragment);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new BookStoreAdapter(getChildFragmentManager(), fragments));
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // Titles are set after setupWithViewPager has created one tab per page. Tab 0 is
        // categories and tab 1 is rankings, matching the order of the fragments list.
        tabLayout.getTabAt(0).setText("分类");
        tabLayout.getTabAt(1).setText("排行");
    }

    public void requestApiBookCateList() {
        presenter.getApiBookCateList();
    }

    public void requestRank() {
        presenter.getRank();
    }

    @Override
    public void toCateList(CategoryResponse categoryResponse) {
        bookCategoryFragment.toCateList(categoryResponse);
    }

    @Override
    public void toRank(RankingResponse rankingResponse) {
        bookRankingFragment.toRank(rankingResponse);
    }

    @Override
    public void onEnd() {
        // Which page made the request is not tracked, so both pages get onEnd for every request.
        bookCategoryFragment.onEnd();
        bookRankingFragment.onEnd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches after super.onDestroy, so answers that arrive later no longer reach this view.
        presenter.onDetachView();
    }

    /**
     * What the pages receive from this fragment.
     */
    public interface BookStoreEvent {
        void onEnd();

        void toRank(RankingResponse rankingResponse);

        void toCateList(CategoryResponse categoryResponse);
    }
}
