/*
 * Contract for login: the presenter registers a user from profile fields, and the view receives
 * the server reply through toLogin.
 */
package com.torvelin.mofread.module.login;

import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;

public interface LoginContract {
    interface View extends BaseView {
        void toLogin(LoginResponse response);
    }

    interface Presenter extends BasePresenter {
        void login(String nickName, String openId, String avatar, String sex);
    }
}
