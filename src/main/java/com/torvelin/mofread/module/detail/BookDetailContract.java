/*
 * Pairs the book-detail presenter's request methods with the view callbacks that receive each
 * result.
 */
package com.torvelin.mofread.module.detail;

import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;

public interface BookDetailContract {

    interface Presenter extends BasePresenter {

        void getDetail(String book_id);

        void getChapter(String book_id,int order);

        void addLike(String book_id);

        void addMark(String book_id,String chapter_id);

    }

    interface View extends BaseView {

        void toBook(BookDetailResponse bookModel);

        /**
         * The order value is passed back unchanged so the view can tell which of its two requested
         * lists arrived.
         */
        void toChapter(ChapterResponse chapterModel, int order);

        void toLike(BaseResponse baseResponse);

        void toMark(BaseResponse baseResponse);

    }
}
