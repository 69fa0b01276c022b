/*
 * Builds BookDetailPresenter instances for Dagger from a view provider and an API client provider.
 * get() asks both providers on each call. The static helpers either wrap providers in a new
 * factory or build a presenter from given objects.
 */
package com.torvelin.mofread.module.detail;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookDetailPresenter_Factory implements Factory<BookDetailPresenter> {
  private final Provider<BookDetailContract.View> viewProvider;

  private final Provider<APIClient> apiClientProvider;

  public BookDetailPresenter_Factory(
      Provider<BookDetailContract.View> viewProvider, Provider<APIClient> apiClientProvider) {  
    assert viewProvider != null;
    this.viewProvider = viewProvider;   
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public BookDetailPresenter get() {  
    // Each call pulls the view and client afresh; repeated gets share instances only if the
    // providers are scoped, as the module's activity scope arranges for the bindings it declares.
    return new BookDetailPresenter(viewProvider.get(), apiClientProvider.get());
  }

  public static Factory<BookDetailPresenter> create(
      Provider<BookDetailContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    return new BookDetailPresenter_Factory(viewProvider, apiClientProvider);
  }  
  public static BookDetailPresenter newBookDetailPresenter(
    BookDetailContract.View view, APIClient apiClient) {      
        return new BookDetailPresenter(view, apiClient);
  }
}
