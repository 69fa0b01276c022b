/*
 * Loads one page at a time of a category's book list or a recommendation slot's book list, then
 * hands it to the view. Both request methods read and advance the same Page, so the next page
 * number they send is shared between them. Each request sends the page's size and next page
 * number. On success it advances the page counters, stores the server's total, derives the page
 * count and only then calls the view. onDetachView clears the view, so a response that arrives
 * after detaching changes nothing.
 */
package com.torvelin.mofread.module.category;

import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;
import com.torvelin.mofread.module.Page;

import javax.inject.Inject;

/**
 * Presenter whose Page lives as long as the presenter, so paging carries on across calls until a
 * new presenter is built.
 */
public class CategoryListPresenter implements CategoryListContract.Presenter {

    private CategoryListContract.View view;
    private APIClient apiClient;
    private Page page;

    @Inject
    CategoryListPresenter(CategoryListContract.View view, APIClient apiClient) {
        this.apiClient = apiClient;
        this.view = view;
        page = new Page();
    }

    @Override
    public Page getPage() {
        return page;
    }

    @Override
    public void onDetachView() {
        view = null;
    }

    @Override
    public void getBookCateList(String id) {
        // Request parameters: the category id, the page size and the page number still to be
        // fetched (not the one last shown).
        CommonParam commonParam = new CommonParam();
        commonParam.put("cate_id", id);
        commonParam.put("size", String.valueOf(page.getPerPage()));
        commonParam.put("page", String.valueOf(page.getNextPage()));
        APIManager.setSubscribe(apiClient.getBookCateList(commonParam.getParams()), new CustomCallback<CategoryListResponse>(view) {
            @Override
            protected void onSuccess(CategoryListResponse response) {
                // Checks the outer field rather than the view given to CustomCallback, because
                // onDetachView nulls only this field; after detaching, neither the page nor the
                // view is touched.
                if (CategoryListPresenter.this.view != null) {
                    // Marks the fetched page as current and moves the next-page pointer one ahead,
                    // so a repeat call loads the following page.
                    page.setCurrentPage(page.getNextPage());
                    page.setNextPage(page.getNextPage() + 1);
                    // The total arrives as a string; a value parseInt cannot read throws
                    // NumberFormatException here, before the view is called.
                    page.setTotalCount(Integer.parseInt(response.getTotal()));
                    // Rounds up so a partial last page counts: a total of 45 with 20 per page
                    // gives 45/20 = 2.25, so 3 pages.
                    page.setCountPage((int) Math.ceil(page.getTotalCount() * 1.0f / page.getPerPage() * 1.0f));
                    CategoryListPresenter.this.view.toList(response);
                }
            }
        });
    }

    @Override
    public void getBookRecommend(String id) {
        // Same flow as getBookCateList, but keyed by the slot id as pos_id, with a different
        // response type and view callback.
        CommonParam commonParam = new CommonParam();
        commonParam.put("pos_id", id);
        commonParam.put("size", String.valueOf(page.getPerPage()));
        commonParam.put("page", String.valueOf(page.getNextPage()));
        APIManager.setSubscribe(apiClient.getBookRecommendList(commonParam.getParams()), new CustomCallback<CategoryListsResponse>(view) {
            @Override
            protected void onSuccess(CategoryListsResponse response) {
                if (CategoryListPresenter.this.view != null) {
                    page.setCurrentPage(page.getNextPage());
                    page.setNextPage(page.getNextPage() + 1);
                    page.setTotalCount(Integer.parseInt(response.getTotal()));
                    page.setCountPage((int) Math.ceil(page.getTotalCount() * 1.0f / page.getPerPage() * 1.0f));
                    CategoryListPresenter.this.view.toLists(response);
                }
            }
        });
    }
}
