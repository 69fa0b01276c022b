/*
 * Loads expense records one page at a time and pushes them to the view. It owns the Page object
 * and hands it to the view once, at construction. Each request takes its page and size parameters
 * from that Page, and a successful response updates the Page from the reported total before
 * toExpensesRecord is called.
 */
package com.torvelin.mofread.module.expenses;

import com.torvelin.mofread.Utils;
import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;
import com.torvelin.mofread.module.Page;

import javax.inject.Inject;

public class ExpensesRecordPresenter implements ExpensesRecordContract.Presenter {

    private ExpensesRecordContract.View view;
    private APIClient apiClient;
    private Page page;

    @Inject
    ExpensesRecordPresenter(ExpensesRecordContract.View view, APIClient apiClient) {
        this.view = view;
        this.apiClient = apiClient;
        page = new Page();
        // Done in the constructor because the activity's toExpensesRecord and onRefresh use the
        // page without a null check.
        view.setPage(page);
    }

    @Override
    public void onDetachView() {
        // After this, onSuccess finds no view and drops the response.
        view = null;
    }

    @Override
    public void getExpensesRecordList() {
        CommonParam commonParam = new CommonParam();
        // Both values are sent as strings: the next page number and the page size.
        commonParam.put("page", String.valueOf(page.getNextPage()));
        commonParam.put("size", String.valueOf(page.getPerPage()));
        APIManager.setSubscribe(apiClient.getLogOrder(commonParam.getParams()), new CustomCallback<ExpensesRecordResponse>(view) {
            @Override
            protected void onSuccess(ExpensesRecordResponse result) {
                // Checks the presenter's own view field, which onDetachView clears, rather than
                // relying on the view passed to the callback.
                if (ExpensesRecordPresenter.this.view != null) {
                    // The page must be updated before the view is called, because toExpensesRecord
                    // decides between replacing and appending, and sets the footer status, from
                    // isFirstPage and isLastPage.
                    Utils.setPage(ExpensesRecordPresenter.this.page, result.getTotal());
                    ExpensesRecordPresenter.this.view.toExpensesRecord(result);
                }
            }
        });
    }
}
