/*
 * Runs keyword searches for SearchActivity through APIClient and tracks paging in a Page that it
 * creates and hands to the view from its constructor. goSearch sends the keyword with type all,
 * the next page number and the page size. On success, the page advances and the response goes to
 * toSearch, unless onDetachView has already cleared the view.
 */
package com.torvelin.mofread.module.search;

import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;
import com.torvelin.mofread.module.Page;

import javax.inject.Inject;

public class SearchPresenter implements SearchContract.Presenter {

    private SearchContract.View view;
    private APIClient apiClient;

    private Page page;

    @Inject
    SearchPresenter(SearchContract.View view, APIClient apiClient) {
        this.view = view;
        this.apiClient = apiClient;
        this.page = new Page();
        this.view.setPage(page);
    }

    @Override
    public void onDetachView() {
        this.view = null;
    }

    @Override
    public void goSearch(String keyword) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("key", keyword);
        commonParam.put("type", "all");
        commonParam.put("page", "" + page.getNextPage());
        commonParam.put("page_size", "" + page.getPerPage());
        APIManager.setSubscribe(apiClient.search(commonParam.getParams()), new CustomCallback<SearchResponse>(view) {
            @Override
            protected void onSuccess(SearchResponse response) {
                if (SearchPresenter.this.view != null) {
                    // The page advances only on success, so a failed request leaves the same page
                    // number for the next call.
                    page.setCurrentPage(page.getNextPage());
                    page.setNextPage(page.getNextPage() + 1);
                    SearchPresenter.this.view.toSearch(response);
                }
            }
        });
    }
}
