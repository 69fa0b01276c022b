/*
 * Contract for the income screen: the presenter fetches through getIncome, and the view receives
 * results in toList and the shared Page in setPage.
 */
package com.torvelin.mofread.module.income;

import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;
import com.torvelin.mofread.module.Page;

public interface IncomeContract {
    interface View extends BaseView {
        void toList(IncomeResponse response);

        void setPage(Page page);
    }

    interface Presenter extends BasePresenter {
        void getIncome();
    }
}
