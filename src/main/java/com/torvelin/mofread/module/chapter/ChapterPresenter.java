/*
 * Fetches a book's chapters one page at a time and reports each page to the view. It owns a Page
 * of 100 chapters per page and hands it to the view in the constructor, so both sides read the
 * same counters. Each getChapter sends the page's next page number, size and order. On success it
 * advances the counters, records the count and page count the server returns, and calls the view.
 * onDetachView nulls the view, and later responses are then ignored.
 */
package com.torvelin.mofread.module.chapter;

import com.torvelin.mofread.api.APIClient;
import com.torvelin.mofread.api.APIManager;
import com.torvelin.mofread.api.CommonParam;
import com.torvelin.mofread.api.CustomCallback;
import com.torvelin.mofread.module.Page;
import com.torvelin.mofread.module.detail.ChapterResponse;

import javax.inject.Inject;

public class ChapterPresenter implements ChapterContract.Presenter {

    private ChapterContract.View view;
    private APIClient apiClient;
    private Page page;

    @Inject
    ChapterPresenter(ChapterContract.View view, APIClient apiClient) {
        this.apiClient = apiClient;
        this.view = view;
        page = new Page();
        // Fixes the page size at 100 before the view or any request sees the page; the range
        // labels in ChapterActivity depend on it.
        page.setPerPage(100);
        // The view receives this same object, not a copy, so changes in onSuccess reach it without
        // another call.
        view.setPage(page);
    }

    @Override
    public void onDetachView() {
        view = null;
    }

    @Override
    public void getChapter(String id, final int order) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("book_id", id);
        commonParam.put("page", String.valueOf(page.getNextPage()));
        commonParam.put("size", String.valueOf(page.getPerPage()));
        // order is final so the callback can send it back to the view, which uses it to decide the
        // label direction.
        commonParam.put("order", ""+order);
        APIManager.setSubscribe(apiClient.getChapter(commonParam.getParams()), new CustomCallback<ChapterResponse>(view) {
            @Override
            protected void onSuccess(ChapterResponse response) {
                if (ChapterPresenter.this.view != null) {
                    // Advances only after a successful response, so a failed request leaves
                    // nextPage unchanged and the same page can be asked for again.
                    page.setCurrentPage(page.getNextPage());
                    page.setNextPage(page.getNextPage() + 1);
                    // count is a string; a value parseInt cannot read throws here and the view is
                    // never called.
                    page.setTotalCount(Integer.parseInt(response.getData().getCount()));
                    // Takes the page count from the server's max_page instead of computing it from
                    // the total.
                    page.setCountPage(response.getData().getMax_page());
                    ChapterPresenter.this.view.toChapter(response, order);
                }
            }
        });
    }

}
