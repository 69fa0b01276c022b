/*
 * Fetches income pages from APIClient.getReward and keeps the paging state in a Page that it
 * creates and passes to the view in its constructor. Each getIncome call sends the Page's size and
 * next page number. On success it advances the Page, recomputes the page count from the reported
 * total, and then hands the response to the view. onDetachView nulls the view, so replies that
 * arrive later are ignored.
 */
package com.torvelin.mofread.module.income;

import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;
import com.torvelin.mofread.module.Page;

import javax.inject.Inject;

public class IncomePresenter implements IncomeContract.Presenter {
    private IncomeContract.View view;
    private APIClient apiClient;
    private Page page;

    @Inject
    IncomePresenter(IncomeContract.View view, APIClient apiClient) {
        this.view = view;
        this.apiClient = apiClient;
        this.page = new Page();
        // 50 rows per request; this is also the divisor for countPage below.
        page.setPerPage(50);
        // The view gets the same Page object, which it later reads in toList and resets on
        // refresh.
        view.setPage(page);
    }

    @Override
    public void onDetachView() {
        this.view = null;
    }

    @Override
    public void getIncome() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("size", String.valueOf(page.getPerPage()));
        commonParam.put("page", String.valueOf(page.getNextPage()));
        APIManager.setSubscribe(apiClient.getReward(commonParam.getParams()), new CustomCallback<IncomeResponse>(view) {
            @Override
            protected void onSuccess(IncomeResponse response) {
                // If the view was detached while the request was in flight, both the page advance
                // and the delivery are skipped, and Page stays unchanged.
                if (view != null) {
                    // Example: with next page 1, current becomes 1 and next becomes 2.
                    page.setCurrentPage(page.getNextPage());
                    page.setNextPage(page.getNextPage() + 1);
                    page.setTotalCount(response.getTotal());
                    // Division in double, then ceil: total 120 with 50 per page gives ceil(2.4) =
                    // 3, and total 0 gives 0. Integer division would give 2 and lose the last
                    // partial page.
                    page.setCountPage((int) Math.ceil((double) page.getTotalCount() / page.getPerPage()));
                    view.toList(response);
                }
            }
        });
    }
}
