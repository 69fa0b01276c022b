/*
 * Requests help entries page by page and passes each HelperResponse to the attached view. The Page
 * made in the constructor lives as long as the presenter and supplies the page size and page
 * number for every getHelperList request. onDetachView sets the view to null, so replies that
 * arrive afterwards are dropped.
 */
package com.torvelin.mofread.module.helper;

import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;
import com.torvelin.mofread.module.Page;

import javax.inject.Inject;

public class HelperPresenter implements HelperContract.Presenter {
    private Page page;
    private HelperContract.View view;
    private APIClient apiClient;

    @Inject
    HelperPresenter(HelperContract.View view, APIClient apiClient) {
        this.view = view;
        this.apiClient = apiClient;
        page = new Page();
    }

    @Override
    public void onDetachView() {
        view = null;
    }

    @Override
    public void getHelperList() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("size", String.valueOf(page.getPerPage()));
        // The page number comes from the presenter's single Page object, so repeated calls use
        // whatever paging state it holds at that moment.
        commonParam.put("page", String.valueOf(page.getNextPage()));

        APIManager.setSubscribe(apiClient.getHelper(commonParam.getParams()), new CustomCallback<HelperResponse>(view) {
            @Override
            protected void onSuccess(HelperResponse response) {
                // Uses the field, not the view captured for the callback, since onDetachView may
                // have cleared it while the request was pending.
                if (HelperPresenter.this.view != null)
                    HelperPresenter.this.view.toHelperList(response);
            }
        });
    }
}
