/*
 * Shows the book store's categories as two-column rows, in a women's section and a men's section.
 * On attach it asks the parent BookStoreFragment to load the category list. The response comes
 * back through toCateList, which turns it into header rows and left/right pairs for the adapter.
 * Taps on either half of a pair reach onLeftClick or onRightClick, which open GenericActivity
 * showing a CategoryListFragment for that category.
 */
package com.torvelin.mofread.module.bookstore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvelin.mofread.BaseApplication;
import com.torvelin.mofread.GenericActivity;
import com.torvelin.mofread.R;
import com.torvelin.mofread.manager.entity.Action;
import com.torvelin.mofread.module.BaseBean;
import com.torvelin.mofread.module.bookstore.adapter.BookCategoryAdapter;
import com.torvelin.mofread.module.bookstore.adapter.CateItemListener;
import com.torvelin.mofread.module.bookstore.adapter.CategoryBean;
import com.torvelin.mofread.module.bookstore.bean.CategoryResponse;
import com.torvelin.mofread.module.bookstore.bean.RankingResponse;
import com.torvelin.mofread.module.category.CategoryListFragment;

import java.util.ArrayList;
import java.util.List;

public class BookCategoryFragment extends Fragment implements BookStoreFragment.BookStoreEvent, CateItemListener {

    private RecyclerView recyclerView;

    private BookCategoryAdapter bookCategoryAdapter;

    public static BookCategoryFragment newInstance() {
        return new BookCategoryFragment();
    }

    public BookCategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires this fragment to be hosted inside a BookStoreFragment; with no parent
        // fragment, no request is made. The request starts here, before onCreate builds the
        // adapter that toCateList fills.
        BookStoreFragment bookStoreFragment = (BookStoreFragment) getParentFragment();
        if (bookStoreFragment != null) {
            bookStoreFragment.requestApiBookCateList();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter lives in a field created in onCreate, so the same adapter and its rows are
        // reused each time onViewCreated runs.
        bookCategoryAdapter = new BookCategoryAdapter(getContext());
        bookCategoryAdapter.setCateItemListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(bookCategoryAdapter);
    }

    @Override
    public void onEnd() {

    }

    /**
     * Builds the flat row list: a type 1 header, the women's categories two per row, then a second
     * header and the men's categories the same way. An odd count leaves the last row with only a
     * left entry. For example, five women's categories give the header plus rows (0,1), (2,3) and
     * (4). An empty section yields just its header.
     */
    public void toCateList(CategoryResponse categoryResponse) {
        List<BaseBean> dataList = new ArrayList<>();
        dataList.add(new BaseBean(BaseApplication.getInstance().getString(R.string.hot_woman), 1));
        List<CategoryResponse.DataBean.CategoryBean> womanCategory = categoryResponse.getData().getWoman_cate();
        int i = 0;
        // Each pass takes one item as the left entry and advances. If that was the last item, it
        // adds the half-filled row and stops; otherwise it takes the next item as the right entry
        // and advances again.
        while (i < womanCategory.size()) {
            CategoryBean categoryBean = new CategoryBean();
            categoryBean.beanLeft = womanCategory.get(i);
            i++;
            if (i == womanCategory.size()) {
                dataList.add(categoryBean);
                break;
            }
            categoryBean.beanRight = womanCategory.get(i);
            dataList.add(categoryBean);
            i++;
        }

        dataList.add(new BaseBean(BaseApplication.getInstance().getString(R.string.hot_man), 1));
        List<CategoryResponse.DataBean.CategoryBean> manCategory = categoryResponse.getData().getMan_cate();
        i = 0;
        while (i < manCategory.size()){
            CategoryBean categoryBean = new CategoryBean();
            categoryBean.beanLeft = manCategory.get(i);
            i++;
            if (i==manCategory.size()) {
                dataList.add(categoryBean);
                break;
            }
            categoryBean.beanRight = manCategory.get(i);
            dataList.add(categoryBean);
            i++;
        }
        // notifyDataSetChanged makes the RecyclerView rebind every row against the new list.
        bookCategoryAdapter.setDataList(dataList);
        bookCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void toRank(RankingResponse rankingResponse) {

    }

    @Override
    public void onLeftClick(int position) {
        // position indexes the adapter's whole list, headers included. The cast assumes it points
        // at a pair row.
        CategoryBean categoryBean = (CategoryBean) bookCategoryAdapter.getDataList().get(position);
        Intent intentCategory = new Intent(getContext(),GenericActivity.class);
        Action actionCategory = new Action();
        // The action type names the fragment that GenericActivity is asked to show, by its simple
        // class name.
        actionCategory.type = CategoryListFragment.class.getSimpleName();
        actionCategory.put("id",categoryBean.beanLeft.getId());//分类ID
        actionCategory.put("category","0");
        intentCategory.putExtra(GenericActivity.EXTRA_ACTION, actionCategory);
        // The category name is passed on to be shown as the screen title.
        intentCategory.putExtra(GenericActivity.EXTRA_TITLE_NAME, categoryBean.beanLeft.getCate_name());
        startActivity(intentCategory);
    }

    @Override
    public void onRightClick(int position) {
        // Mirrors onLeftClick for the right half. It relies on the row having a right entry, which
        // the last row of an odd-sized section lacks.
        CategoryBean categoryBean = (CategoryBean) bookCategoryAdapter.getDataList().get(position);
        Intent intentCategory = new Intent(getContext(), GenericActivity.class);
        Action actionCategory = new Action();
        actionCategory.type = CategoryListFragment.class.getSimpleName();
        actionCategory.put("id", categoryBean.beanRight.getId());//分类ID
        actionCategory.put("category","0");
        intentCategory.putExtra(GenericActivity.EXTRA_ACTION, actionCategory);
        intentCategory.putExtra(GenericActivity.EXTRA_TITLE_NAME, categoryBean.beanRight.getCate_name());
        startActivity(intentCategory);
    }
}
