/*
 * Turns book-detail requests into API calls. Each method builds a CommonParam, subscribes the call
 * through APIManager with a CustomCallback, and on success hands the response to the view. The
 * view is held until onDetachView clears it; every success handler checks it for null first, so
 * replies after detachment are dropped.
 */
package com.torvelin.mofread.module.detail;

import com.torvelin.mofread.Utils;
import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;

import javax.inject.Inject;

public class BookDetailPresenter implements BookDetailContract.Presenter {

    /**
     * Set by injection and cleared in onDetachView; the success handlers read the field when they
     * run rather than relying on a reference captured earlier.
     */
    private BookDetailContract.View view;
    private APIClient apiClient;

    @Inject
    BookDetailPresenter(BookDetailContract.View view,
                     APIClient apiClient) {
        this.view = view;
        this.apiClient = apiClient;
    }

    @Override
    public void onDetachView() {
        this.view = null;
    }

    @Override
    public void getDetail(String bookId) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("book_id",bookId);
        commonParam.put("u_code", Utils.getUCode());
        // CustomCallback receives the view as it was at request time, while onSuccess re-reads the
        // field so a detached view gets no result.
        APIManager.setSubscribe(apiClient.getBookDetail(commonParam.getParams()), new CustomCallback<BookDetailResponse>(view) {
            @Override
            protected void onSuccess(BookDetailResponse response) {
                if (BookDetailPresenter.this.view != null) {
                    BookDetailPresenter.this.view.toBook(response);
                }
            }
        });
    }

    @Override
    public void getChapter(String bookId,int order) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("book_id", bookId);
        // Fixed first page of five chapters; the order value decides which of the two lists the
        // server returns.
        commonParam.put("page", "1");
        commonParam.put("size", "5");
        commonParam.put("order", "" + order);
        APIManager.setSubscribe(apiClient.getChapter(commonParam.getParams()), new CustomCallback<ChapterResponse>(view) {
            @Override
            protected void onSuccess(ChapterResponse response) {
                if (BookDetailPresenter.this.view != null) {
                    // The order argument is captured by the callback and echoed back so the view
                    // knows which list this is.
                    BookDetailPresenter.this.view.toChapter(response,order);
                }
            }
        });
    }

    @Override
    public void addLike(String bookId) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("book_id",bookId);
        commonParam.put("u_code", Utils.getUCode());
        APIManager.setSubscribe(apiClient.addLikes(commonParam.getParams()), new CustomCallback<BaseResponse>(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                if (BookDetailPresenter.this.view != null) {
                    BookDetailPresenter.this.view.toLike(response);
                }
            }
        });
    }



    @Override
    public void addMark(String bookId, String cId) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("book_id",bookId);
        // cId is sent under the key "id"; the activity passes the book info id from the detail
        // response here.
        commonParam.put("id",cId);
        commonParam.put("u_code", Utils.getUCode());
        APIManager.setSubscribe(apiClient.addMark(commonParam.getParams()), new CustomCallback<BaseResponse>(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                if (BookDetailPresenter.this.view != null) {
                    BookDetailPresenter.this.view.toMark(response);
                }
            }
        });
    }

}
