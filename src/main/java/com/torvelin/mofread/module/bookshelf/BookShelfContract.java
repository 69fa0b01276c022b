/*
 * Declares the bookshelf screen's MVP contract. The presenter fetches or deletes shelf entries,
 * and it sends results and its shared Page object back through the view callbacks.
 */
package com.torvelin.mofread.module.bookshelf;

import com.torvelin.mofread.api.BaseResponse;
import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;
import com.torvelin.mofread.module.Page;

public interface BookShelfContract {
    interface View extends BaseView {
        void toBookShelf(BookShelfResponse response);
        void toPage(Page page);
        void toDeleteBookShelf(BaseResponse response);
    }

    interface Presenter extends BasePresenter {
        void getBookShelf();
        void deleteBookShelf(String bookId);
    }
}
