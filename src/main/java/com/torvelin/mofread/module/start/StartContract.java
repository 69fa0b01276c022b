/*
 * Pairs the splash screen's view and presenter. The view accepts start data and a page, and the
 * presenter requests hot search labels. Both extend shared base contracts.
 */
package com.torvelin.mofread.module.start;

import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;
import com.torvelin.mofread.module.Page;

public interface StartContract {
    interface View extends BaseView {
        void toStart(StartResponse startResponse);

        void setPage(Page page);
    }

    interface Presenter extends BasePresenter {
        void getSearchLabel();
    }

}
