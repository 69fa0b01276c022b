/*
 * Pairs the presenter that fetches the bought-book list with the view that receives each response
 * and the Page both share.
 */
package com.torvelin.mofread.module.bought;

import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;
import com.torvelin.mofread.module.Page;

public interface BoughtContract {

    interface Presenter extends BasePresenter {
        void getBoughtList();
    }

    interface View extends BaseView {
        void toBoughtList(BoughtResponse response);
        void setPage(Page page);
    }

}
