/*
 * Loads recommend data for the view. getRecommend sends one request and, on success, passes the
 * response to the view's toList. The view comes from the constructor and is cleared by
 * onDetachView, after which any success is dropped.
 */
package com.torvelin.mofread.module.recommend;

import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;

import javax.inject.Inject;

public class RecommendPresenter implements RecommendContract.Presenter {

    private RecommendContract.View view;
    private APIClient apiClient;

    @Inject
    RecommendPresenter(RecommendContract.View view, APIClient apiClient) {
        this.view = view;
        this.apiClient = apiClient;
    }

    @Override
    public void onDetachView() {
        view = null;
    }

    @Override
    public void getRecommend() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("banner", "1");
        commonParam.put("key", "奇热-女生热门,奇热-男生热门,奇热-今日推荐,奇热-完结精选,奇热-限时免费,奇热-飙升榜");
        // The callback receives the view as it is at this moment. Clearing the field later does
        // not clear that copy, so only the null check below guards the call to toList.
        APIManager.setSubscribe(apiClient.getRecommend(commonParam.getParams()),
                new CustomCallback<RecommendResponse>(view) {
                    @Override
                    protected void onSuccess(RecommendResponse response) {
                        if (RecommendPresenter.this.view != null) RecommendPresenter.this.view.toList(response);
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }
                });
    }
}
