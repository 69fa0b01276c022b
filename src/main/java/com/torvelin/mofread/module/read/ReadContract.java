/*
 * Pairs the reading screen's callbacks, which receive a loaded chapter or a bookmark result, with
 * the presenter calls that fetch a chapter and add a bookmark.
 */
package com.torvelin.mofread.module.read;

import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;

public interface ReadContract {
    interface View extends BaseView {
        void toArticle(ReadResponse response);

        void toMark(BaseResponse response);
    }

    interface Presenter extends BasePresenter {
        void getArticle(String bId, String cId, String buy);

        void addMark(String id, String cId);
    }
}
