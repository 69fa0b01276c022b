/*
 * Defines the two contracts for the recommend screen: the presenter fetches recommend data and the
 * view renders the response it gets back.
 */
package com.torvelin.mofread.module.recommend;

import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;

public interface RecommendContract {

    interface View extends BaseView {
        void toList(RecommendResponse response);
    }

    interface Presenter extends BasePresenter {
        void getRecommend();
    }

}
