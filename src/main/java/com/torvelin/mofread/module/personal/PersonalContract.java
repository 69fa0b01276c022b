/*
 * Pairs each presenter request in the sign-in flow with the view callback that receives its
 * answer: getCanSign leads to toCanSign, and getSign leads to toSign.
 */
package com.torvelin.mofread.module.personal;

import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;

public interface PersonalContract {
    interface View extends BaseView {
        void toCanSign(SignStatusResponse response);
        void toSign(BaseResponse response);
    }

    interface Presenter extends BasePresenter {
        void getCanSign();
        void getSign();
    }
}
