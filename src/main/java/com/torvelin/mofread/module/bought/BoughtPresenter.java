/*
 * Fetches bought books one page at a time. The constructor creates the Page and hands it to the
 * view, so both sides read the same paging state. getBoughtList sends the page size and next page
 * number, and on success advances the Page before passing the response to the view.
 */
package com.torvelin.mofread.module.bought;

import com.torvelin.mofread.Utils;
import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;
import com.torvelin.mofread.module.Page;

import javax.inject.Inject;

public class BoughtPresenter implements BoughtContract.Presenter {

    private BoughtContract.View view;
    private APIClient apiClient;
    private Page page;

    @Inject
    BoughtPresenter(BoughtContract.View view, APIClient apiClient) {
        this.view = view;
        this.apiClient = apiClient;
        this.page=new Page();
        // setPage is called during construction, so the view holds its Page before any request can
        // run.
        this.view.setPage(page);
    }

    @Override
    public void onDetachView() {
        // After detaching, onSuccess finds a null view and drops the response.
        this.view = null;
    }

    @Override
    public void getBoughtList() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("size", String.valueOf(page.getPerPage()));
        commonParam.put("page", String.valueOf(page.getNextPage()));

        APIManager.setSubscribe(apiClient.getBuyBook(commonParam.getParams()), new CustomCallback<BoughtResponse>(view) {
            @Override
            protected void onSuccess(BoughtResponse response) {
                if (BoughtPresenter.this.view != null) {
                    // The page advances only on success, so a failed request asks for the same
                    // page again. For example, nextPage 2 becomes currentPage 2 and nextPage 3.
                    Utils.setPage(page, response.getTotal());
                    BoughtPresenter.this.view.toBoughtList(response);
                }
            }
        });
    }
}
