/*
 * Calls the API for the redemption screen. It owns one Page, hands it to the view in the
 * constructor, and uses it to request the next page of history. List results update the page total
 * before they reach the view. Redeeming a code adds the returned coins to the stored balance
 * before telling the view. Callbacks check the view field because onDetachView clears it while
 * requests may still be running.
 */
package com.torvelin.mofread.module.exchange;

import com.torvelin.mofread.Utils;
import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;
import com.torvelin.mofread.module.Page;
import com.torvelin.mofread.util.PrefUtil;

import javax.inject.Inject;

public class ExchangePresenter implements ExchangeContract.Presenter {

    private ExchangeContract.View view;
    private Page page;
    private APIClient apiClient;

    @Inject
    ExchangePresenter(ExchangeContract.View view, APIClient apiClient) {
        this.view = view;
        this.apiClient = apiClient;
        page = new Page();
        view.setPage(page);
    }

    @Override
    public void onDetachView() {
        view = null;
    }

    @Override
    public void getExchangeList() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("page", String.valueOf(page.getNextPage()));
        commonParam.put("size", String.valueOf(page.getPerPage()));
        APIManager.setSubscribe(apiClient.getCdkeyLog(commonParam.getParams()), new CustomCallback<ExchangeListResponse>(view) {
            @Override
            protected void onSuccess(ExchangeListResponse response) {
                if (ExchangePresenter.this.view != null) {
                    // The total arrives as a string. Utils.setPage updates the shared Page with it
                    // before the view reads isFirstPage.
                    Utils.setPage(ExchangePresenter.this.page, Integer.parseInt(response.getTotal()));
                    ExchangePresenter.this.view.toExchangeList(response);
                }
            }
        });
    }

    @Override
    public void goExchange(String cdkey) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("cdkey", cdkey);
        APIManager.setSubscribe(apiClient.getCheckCdkey(commonParam.getParams()), new CustomCallback<ExchangeResponse>(view) {
            @Override
            protected void onSuccess(ExchangeResponse response) {
                try {
                    // The balance is updated even when the view is gone. A null data object or an
                    // unparsable coin count is caught and leaves the balance unchanged. For
                    // example, a stored 100 plus a returned "50" stores 150.
                    PrefUtil.setInt("can_use_coins", PrefUtil.getInt("can_use_coins") + Integer.parseInt(response.getData().getCoins()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ExchangePresenter.this.view != null) {
                    ExchangePresenter.this.view.toExchange(response);
                }
            }
        });
    }
}
