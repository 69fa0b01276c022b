/*
 * Declares the two-way contract between the recharge screen and its presenter: the presenter loads
 * prices and creates orders, and calls the view back with each response.
 */
package com.torvelin.mofread.module.recharge;

import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;

public interface RechargeContract {
    interface View extends BaseView {

        void toList(RechargeResponse response);
        void toPayment(PaymentResponse response);
    }

    interface Presenter extends BasePresenter {

        void getRechargeList();
        //支付定单
        void payment(String id);
    }

}
