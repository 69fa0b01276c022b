/*
 * Builds a BookShelfPresenter for Dagger from a view provider and an API client provider. Both
 * providers are called on every get() and nothing is cached here, so each call constructs a new
 * presenter.
 */
package com.torvelin.mofread.module.bookshelf;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookShelfPresenter_Factory implements Factory<BookShelfPresenter> {
    private final Provider<BookShelfContract.View> viewProvider;

    private final Provider<APIClient> apiClientProvider;

    public BookShelfPresenter_Factory(
            Provider<BookShelfContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public BookShelfPresenter get() {
        // The view is fetched first, and the constructor immediately hands its new Page to that
        // view through toPage.
        return new BookShelfPresenter(viewProvider.get(), apiClientProvider.get());
    }

    public static Factory<BookShelfPresenter> create(
            Provider<BookShelfContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
        return new BookShelfPresenter_Factory(viewProvider, apiClientProvider);
    }

    /** Proxies {@link BookShelfPresenter#BookShelfPresenter} */
    public static BookShelfPresenter newBookShelfPresenter(
            BookShelfContract.View view, APIClient apiClient) {
        // Constructs the presenter from given instances without going through providers; like
        // get(), this runs the constructor's toPage call on the view.
        return new BookShelfPresenter(view, apiClient);
    }
}
