/*
 * Pairs the screen and presenter interfaces for redeeming codes. The presenter passes its Page
 * through setPage, then reports results through toExchangeList and toExchange.
 */
package com.torvelin.mofread.module.exchange;

import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;
import com.torvelin.mofread.module.Page;

public interface ExchangeContract {

    interface View extends BaseView {

        void setPage(Page page);

        void toExchangeList(ExchangeListResponse response);

        void toExchange(ExchangeResponse response);

    }

    interface Presenter extends BasePresenter {

        void getExchangeList();

        void goExchange(String cdkey);

    }


}
