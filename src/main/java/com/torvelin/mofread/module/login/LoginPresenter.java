/*
 * Registers a user through APIClient.register using the nickname, openid, avatar and sex, and tags
 * the request with the channel id. On success it stores the spendable coin total in preferences
 * and persists the login data with LoginResponse.save. Only after that does it notify the view,
 * and only if the view is still attached. onDetachView nulls the view so late replies skip the
 * callback.
 */
package com.torvelin.mofread.module.login;

import android.text.TextUtils;

import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;
import com.torvelin.mofread.util.PrefUtil;
import com.torvelin.mofread.util.Tools;

import javax.inject.Inject;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View view;
    private APIClient apiClient;

    @Inject
    LoginPresenter(LoginContract.View view, APIClient apiClient) {
        this.view = view;
        this.apiClient = apiClient;
    }

    @Override
    public void onDetachView() {
        this.view = null;
    }

    @Override
    public void login(String nickName, String openId, String avatar, String sex) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("nickname", nickName);
        commonParam.put("openid", openId);
        // A null or empty avatar is sent as an empty string, so the "avatar" key is always
        // present.
        if (!TextUtils.isEmpty(avatar)) {
            commonParam.put("avatar", avatar);
        } else {
            commonParam.put("avatar", "");
        }
        commonParam.put("channel_id", Tools.getChannelId());
        // Only an exact match with this literal sends "1"; null, empty or any other value sends
        // "2".
        if ("男".equals(sex)) {
            commonParam.put("sex", "1");
        } else {
            commonParam.put("sex", "2");
        }
        APIManager.setSubscribe(apiClient.register(commonParam.getParams()), new CustomCallback<LoginResponse>(view) {
            @Override
            protected void onSuccess(LoginResponse response) {
                // Storing happens before the view check, so credentials are kept even if the view
                // has detached. This line requires response.getData() to be non-null.
                PrefUtil.setInt("can_use_coins", response.getData().getCan_use_coins_total());
                response.save();
                if (view != null) {
                    view.toLogin(response);
                }
            }
        });
    }
}
