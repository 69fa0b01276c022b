/*
 * Pairs the category list screen and its presenter: the presenter loads a category or
 * recommendation list and exposes its Page, and the view takes results as either a flat
 * CategoryListResponse or a nested CategoryListsResponse.
 */
package com.torvelin.mofread.module.category;

import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;
import com.torvelin.mofread.module.Page;

public interface CategoryListContract {
    interface View extends BaseView {
        void toList(CategoryListResponse response);

        void toLists(CategoryListsResponse response);
    }

    interface Presenter extends BasePresenter {
        void getBookCateList(String id);

        Page getPage();

        /**
         * 推荐
         */
        void getBookRecommend(String id);
    }
}
