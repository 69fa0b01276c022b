/*
 * Runs the two sign-in requests through APIClient and APIManager and hands each successful answer
 * back to the view. onDetachView clears the view reference, so every success handler checks it
 * before calling back.
 */
package com.torvelin.mofread.module.personal;

import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;
import com.torvelin.mofread.util.PrefUtil;

import javax.inject.Inject;

public class PersonalPresenter implements PersonalContract.Presenter {

    private PersonalContract.View view;

    private APIClient apiClient;

    @Inject
    PersonalPresenter(PersonalContract.View view, APIClient apiClient) {
        this.view = view;
        this.apiClient = apiClient;
    }

    @Override
    public void onDetachView() {
        view = null;
    }

    @Override
    public void getSign() {
        CommonParam commonParam = new CommonParam();
        APIManager.setSubscribe(apiClient.getUserSign(commonParam.getParams()), new CustomCallback<UserSignResponse>(view) {
            @Override
            protected void onSuccess(UserSignResponse response) {
                // The awarded coins are added to the stored balance even if the view is gone; for
                // example, a stored 30 plus 5 coins becomes 35. This write comes before toSign, so
                // the redraw reads the new value, and getData must be non-null here.
                PrefUtil.setInt("can_use_coins",PrefUtil.getInt("can_use_coins") + response.getData().getCoins());
                if (PersonalPresenter.this.view != null) {
                    PersonalPresenter.this.view.toSign(response);
                }
            }
        });
    }

    @Override
    public void getCanSign() {
        CommonParam commonParam = new CommonParam();
        APIManager.setSubscribe(apiClient.getCanUserSign(commonParam.getParams()), new CustomCallback<SignStatusResponse>(view) {
            @Override
            protected void onSuccess(SignStatusResponse response) {
                if (PersonalPresenter.this.view != null) {
                    PersonalPresenter.this.view.toCanSign(response);
                }
            }
        });
    }
}
