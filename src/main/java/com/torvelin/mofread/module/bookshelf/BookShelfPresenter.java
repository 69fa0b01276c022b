/*
 * Fetches the shelf one page at a time and deletes shelf entries through the API client, then
 * forwards successful responses to the view. It owns a Page object and shares it with the view at
 * construction. A fetch sends page.getNextPage() and records that page as current only on success.
 * After onDetachView the view field is null, and later success callbacks are dropped.
 */
package com.torvelin.mofread.module.bookshelf;

import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;
import com.torvelin.mofread.module.Page;

import javax.inject.Inject;

public class BookShelfPresenter implements BookShelfContract.Presenter {
    private BookShelfContract.View view;
    private APIClient apiClient;
    private Page page;


    @Inject
    BookShelfPresenter(BookShelfContract.View view, APIClient apiClient) {
        this.view = view;
        this.apiClient = apiClient;
        this.page = new Page();
        view.toPage(page);
    }

    @Override
    public void onDetachView() {
        this.view = null;
    }

    @Override
    public void getBookShelf() {
        CommonParam params = new CommonParam();
        params.put("page", page.getNextPage() + "");
        // The callback is built with the view as it is now, but onSuccess reads the field again,
        // so a detach that happens during the request is respected.
        APIManager.setSubscribe(apiClient.getShelfIndex(params.getParams()), new CustomCallback<BookShelfResponse>(view) {
            @Override
            protected void onSuccess(BookShelfResponse response) {
                if (view != null) {
                    page.setCurrentPage(page.getNextPage());
                    view.toBookShelf(response);
                }
            }
        });
    }

    @Override
    public void deleteBookShelf(String bookId) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("book_id", bookId);
        APIManager.setSubscribe(apiClient.delMark(commonParam.getParams()), new CustomCallback<BaseResponse>(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                if (view != null) view.toDeleteBookShelf(response);
            }
        });
    }


}
