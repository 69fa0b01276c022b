/*
 * Requests hot search labels for the splash screen and saves their book names through Utils. The
 * view from the constructor is passed to the callback when the request is made. onDetachView
 * clears the presenter's own reference to it afterwards.
 */
package com.torvelin.mofread.module.start;

import com.torvelin.mofread.Utils;
import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StartPresenter implements StartContract.Presenter {
    private StartContract.View view;
    private APIClient apiClient;

    @Inject
    StartPresenter(StartContract.View view, APIClient apiClient) {
        this.view = view;
        this.apiClient = apiClient;
    }

    @Override
    public void onDetachView() {
        this.view = null;
    }

    @Override
    public void getSearchLabel() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("key", "奇热-搜索热门");
        APIManager.setSubscribe(apiClient.getSearchLabel(commonParam.getParams()), new CustomCallback<StartResponse>(view) {
            @Override
            protected void onSuccess(StartResponse response) {
                // Any exception while reading the reply, such as from null data, is caught and
                // printed, so nothing is saved.
                try {
                    response.getData().get_$1();
                    List<String> strings = new ArrayList<String>();
                    // Example: a reply listing two books saves both names, in the order the reply
                    // gives them.
                    for (StartResponse.DataBean.Bean dataBean : response.getData().get_$1()) {
                        strings.add(dataBean.getBook_name());
                    }

                    Utils.saveHistoryLabel(strings);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
