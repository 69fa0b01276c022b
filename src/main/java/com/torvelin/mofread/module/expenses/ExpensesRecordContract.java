/*
 * Pairs the expense-record screen with its presenter: the view receives the shared Page and each
 * loaded response, and the presenter exposes one call that loads the next page.
 */
package com.torvelin.mofread.module.expenses;

import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;
import com.torvelin.mofread.module.Page;

public interface ExpensesRecordContract {

    interface View extends BaseView {
        void setPage(Page page);

        void toExpensesRecord(ExpensesRecordResponse result);
    }

    interface Presenter extends BasePresenter {
        void getExpensesRecordList();
    }
}
