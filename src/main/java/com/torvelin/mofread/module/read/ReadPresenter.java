/*
 * Builds request parameters for the chapter and bookmark endpoints and sends responses back to the
 * view. Each call puts the book id, chapter id and the user code from Utils into a CommonParam,
 * subscribes through APIManager with a CustomCallback bound to the view, and on success calls the
 * view only if it has not been detached.
 */
package com.torvelin.mofread.module.read;

import com.torvelin.mofread.Utils;
import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;
import com.torvelin.mofread.util.PrefUtil;

import javax.inject.Inject;

public class ReadPresenter implements ReadContract.Presenter {
    private APIClient apiClient;
    private ReadContract.View view;

    @Inject
    ReadPresenter(ReadContract.View view, APIClient apiClient) {
        this.view = view;
        this.apiClient = apiClient;
    }

    @Override
    public void onDetachView() {
        // After detach, responses still arriving are dropped instead of reaching a destroyed
        // screen.
        view = null;
    }

    @Override
    public void addMark(String id, String cId) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("book_id", id);
        commonParam.put("id", cId);
        commonParam.put("u_code", Utils.getUCode());

        APIManager.setSubscribe(apiClient.addMark(commonParam.getParams()),
                new CustomCallback<BaseResponse>(view) {

                    @Override
                    protected void onSuccess(BaseResponse response) {
                        if (ReadPresenter.this.view != null) {
                            ReadPresenter.this.view.toMark(response);
                        }
                    }
                });
    }

    @Override
    public void getArticle(String bId, String cId, String buy) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("book_id", bId);
        commonParam.put("id", cId);
        // Carries the buy flag, "0" to read and "1" to purchase the chapter.
        commonParam.put("go_buy", buy);
        commonParam.put("u_code", Utils.getUCode());
        APIManager.setSubscribe(apiClient.getArticle(commonParam.getParams()), new CustomCallback<ReadResponse>(view) {
            @Override
            protected void onSuccess(ReadResponse response) {
                // The balance is stored under "can_use_coins" before the view check, so it is
                // saved even when the screen has gone.
                PrefUtil.setInt("can_use_coins", response.getCan_use_coins() );
                if (ReadPresenter.this.view != null) {
                    ReadPresenter.this.view.toArticle(response);
                }
            }
        });
    }
}
