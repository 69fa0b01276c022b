/*
 * Requests free content from the API and passes the parsed FreeResponse to the attached view.
 * getFree sends the call through APIManager.setSubscribe with a callback, and onDetachView sets
 * the view to null so a reply arriving afterwards is dropped.
 */
package com.torvelin.mofread.module.free;

import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;

import javax.inject.Inject;

public class FreePresenter implements FreeContract.Presenter {
    private FreeContract.View view;
    private APIClient apiClient;

    @Inject
    FreePresenter(FreeContract.View view, APIClient apiClient) {
        this.view = view;
        this.apiClient = apiClient;
    }

    @Override
    public void onDetachView() {
        view = null;
    }

    @Override
    public void getFree() {
        // No parameters are added, so the request carries only what a new CommonParam holds by
        // itself.
        CommonParam commonParam = new CommonParam();

        APIManager.setSubscribe(apiClient.getQrAjax(commonParam.getParams()), new CustomCallback<FreeResponse>(view) {
            @Override
            protected void onSuccess(FreeResponse response) {
                // Reads the field, not the view captured when the callback was built, because
                // onDetachView may have cleared it while the request was pending.
                if (FreePresenter.this.view != null)
                    FreePresenter.this.view.toFree(response);
            }
        });
    }
}
