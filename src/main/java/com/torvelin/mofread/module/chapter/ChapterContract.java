/*
 * Contract between the chapter presenter, which fetches a page of a book's chapters in a given
 * order, and the view that receives each response along with the shared Page.
 */
package com.torvelin.mofread.module.chapter;

import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;
import com.torvelin.mofread.module.Page;
import com.torvelin.mofread.module.detail.ChapterResponse;

public interface ChapterContract {

    interface Presenter extends BasePresenter {
        void getChapter(String id, int order) ;
    }

    interface View extends BaseView {
        void toChapter(ChapterResponse response, int order) ;

        /**
         * Called by the presenter's constructor, before any request is made.
         */
        void setPage(Page page) ;
    }

}
