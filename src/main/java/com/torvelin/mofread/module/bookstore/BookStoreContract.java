/*
 * Pairs the book store view with its presenter: the presenter loads the category list and the
 * rankings, and hands each result back through the matching view method.
 */
package com.torvelin.mofread.module.bookstore;

import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;
import com.torvelin.mofread.module.bookstore.bean.CategoryResponse;
import com.torvelin.mofread.module.bookstore.bean.RankingResponse;

public interface BookStoreContract {
    interface View extends BaseView {
        void toCateList(CategoryResponse categoryResponse);

        void toRank(RankingResponse rankingResponse);
    }

    interface Presenter extends BasePresenter {

        void getApiBookCateList();

        void getRank();
    }
}
