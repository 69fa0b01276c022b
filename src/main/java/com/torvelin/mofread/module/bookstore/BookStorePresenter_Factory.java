/*
 * Builds BookStorePresenter instances from a view provider and an APIClient provider.
 */
package com.torvelin.mofread.module.bookstore;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookStorePresenter_Factory implements Factory<BookStorePresenter> {
  private final Provider<BookStoreContract.View> viewProvider;

  private final Provider<APIClient> apiClientProvider;

  public BookStorePresenter_Factory(
      Provider<BookStoreContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public BookStorePresenter get() {
    // Both providers are called on every get, so each call creates a new presenter from whatever
    // view and client they return at that moment.
    return new BookStorePresenter(viewProvider.get(), apiClientProvider.get());
  }

  public static Factory<BookStorePresenter> create(
      Provider<BookStoreContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    // Only stores the providers; no presenter is built until get is called.
    return new BookStorePresenter_Factory(viewProvider, apiClientProvider);
  }

  /** Proxies {@link BookStorePresenter#BookStorePresenter(BookStoreContract.View, APIClient)}. */
  public static BookStorePresenter newBookStorePresenter(
      BookStoreContract.View view, APIClient apiClient) {
    return new BookStorePresenter(view, apiClient);
  }
}
