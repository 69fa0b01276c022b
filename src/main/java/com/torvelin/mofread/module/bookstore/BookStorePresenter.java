/*
 * Loads the book store's data through APIClient and passes each successful response to the view.
 * Both requests go through APIManager.setSubscribe with a CustomCallback. Once onDetachView clears
 * the view, later responses are dropped.
 */
package com.torvelin.mofread.module.bookstore;

import android.util.Log;

import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;
import com.torvelin.mofread.module.bookstore.bean.CategoryResponse;
import com.torvelin.mofread.module.bookstore.bean.RankingResponse;

import javax.inject.Inject;

public class BookStorePresenter implements BookStoreContract.Presenter {
    private BookStoreContract.View view;
    private APIClient apiClient;

    @Inject
    BookStorePresenter(BookStoreContract.View view, APIClient apiClient) {
        this.view = view;
        this.apiClient = apiClient;
    }

    @Override
    public void onDetachView() {
        view = null;
    }

    @Override
    public void getApiBookCateList() {
        CommonParam commonParam = new CommonParam();
        // The category request sends the parameters built by CommonParam, while the ranking
        // request takes none. The callback receives the view as it is when the request starts.
        APIManager.setSubscribe(apiClient.getCateList(commonParam.getParams()), new CustomCallback<CategoryResponse>(view) {

            @Override
            protected void onSuccess(CategoryResponse categoryResponse) {
                Log.w("test", "" + categoryResponse);
                // A response can arrive after onDetachView has cleared the field, so the field is
                // checked before use.
                if (view != null)
                    view.toCateList(categoryResponse);
            }
        });
    }

    @Override
    public void getRank() {
        APIManager.setSubscribe(apiClient.getRank(), new CustomCallback<RankingResponse>(view) {

            @Override
            protected void onSuccess(RankingResponse rankingResponse) {
                if (view != null)
                    view.toRank(rankingResponse);
            }
        });
    }
}
