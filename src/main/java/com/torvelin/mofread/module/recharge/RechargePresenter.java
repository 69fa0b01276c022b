/*
 * Fetches the recharge price list and creates payment orders through APIClient, and hands each
 * successful response to the view. The view can be cleared by onDetachView, and both callbacks
 * check it again before use, so responses that arrive after the activity is destroyed are dropped.
 */
package com.torvelin.mofread.module.recharge;

import com.torvelin.mofread.User;
import com.torvelin.mofread.Utils;
import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RechargePresenter implements RechargeContract.Presenter {

    private RechargeContract.View view;
    private APIClient apiClient;

    @Inject
    RechargePresenter(RechargeContract.View view, APIClient apiClient) {
        this.view = view;
        this.apiClient = apiClient;
    }

    @Override
    public void onDetachView() {
        view = null;
    }

    @Override
    public void getRechargeList() {
        Map<String, String> params = new HashMap<>();
        params.put("u_code", Utils.getUCode());
        // The callback is given the view as it is now, but onSuccess reads the field again, so a
        // detach in the meantime still blocks delivery.
        APIManager.setSubscribe(apiClient.getOrderIndex(params), new CustomCallback<RechargeResponse>(view) {
            @Override
            protected void onSuccess(RechargeResponse rechargeResponse) {
                if(view != null) {
                    view.toList(rechargeResponse);
                }
            }
        });
    }

    @Override
    public void payment(String gid) {
        User user = User.getUser();
        CommonParam commonParam = new CommonParam();
        commonParam.put("gid", gid);
        // Prefixing "" means a null openid is sent as the text "null" rather than causing an
        // error.
        commonParam.put("pay_openid", "" + user.getOpenid());
        commonParam.put("pay_type", "android_app");
        commonParam.put("u_code", Utils.getUCode());
        APIManager.setSubscribe(apiClient.payment(commonParam.getParams()), new CustomCallback<PaymentResponse>(view) {
            @Override
            protected void onSuccess(PaymentResponse response) {
                if (view != null) {
                    view.toPayment(response);
                }
            }
        });
    }

}
