/*
 * Supplies SearchPresenter to Dagger from providers of the view and the API client. get asks both
 * providers on every call and builds a new presenter each time. newSearchPresenter builds one from
 * values already in hand.
 */
package com.torvelin.mofread.module.search;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
    private final Provider<SearchContract.View> viewProvider;
    private final Provider<APIClient> apiClientProvider;

    public SearchPresenter_Factory(Provider<SearchContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise, a null provider
        // fails later, inside get.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public SearchPresenter get() {
        return new SearchPresenter(viewProvider.get(), apiClientProvider.get());
    }

    public static Factory<SearchPresenter> create(Provider<SearchContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
        return new SearchPresenter_Factory(viewProvider, apiClientProvider);
    }

    /** Proxies {@link SearchPresenter#SearchPresenter(SearchContract.View, APIClient)}. */
    public static SearchPresenter newSearchPresenter(SearchContract.View view, APIClient apiClient) {
        return new SearchPresenter(view, apiClient);
    }
}
