/*
 * Pairs the screen's callbacks for receiving search results and the shared Page with the
 * presenter's single keyword search call.
 */
package com.torvelin.mofread.module.search;

import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;
import com.torvelin.mofread.module.Page;

public interface SearchContract {

    interface View extends BaseView {

        void toSearch(SearchResponse response);

        void setPage(Page page);

    }

    interface Presenter extends BasePresenter {

        void goSearch(String keyword);

    }

}
