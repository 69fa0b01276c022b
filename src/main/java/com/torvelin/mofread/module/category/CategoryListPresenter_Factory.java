/*
 * Dagger factory that builds a CategoryListPresenter from a provider of its view and a provider of
 * its APIClient. It asks each provider for a value on every get(), so each call yields a new
 * presenter unless the caller scopes it.
 */
package com.torvelin.mofread.module.category;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryListPresenter_Factory implements Factory<CategoryListPresenter> {
  private final Provider<CategoryListContract.View> viewProvider;

  private final Provider<APIClient> apiClientProvider;

  public CategoryListPresenter_Factory(
      Provider<CategoryListContract.View> viewProvider,
      Provider<APIClient> apiClientProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is
    // accepted here and fails with a NullPointerException at get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public CategoryListPresenter get() {
    return new CategoryListPresenter(viewProvider.get(), apiClientProvider.get());
  }

  public static Factory<CategoryListPresenter> create(
      Provider<CategoryListContract.View> viewProvider,
      Provider<APIClient> apiClientProvider) {
    return new CategoryListPresenter_Factory(viewProvider, apiClientProvider);
  }

  /** Proxies {@link CategoryListPresenter#CategoryListPresenter(CategoryListContract.View, APIClient)}. */
  public static CategoryListPresenter newCategoryListPresenter(
      CategoryListContract.View view, APIClient apiClient) {
    return new CategoryListPresenter(view, apiClient);
  }
}
