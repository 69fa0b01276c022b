/*
 * Builds BoughtPresenter instances from a view provider and an API client provider. get creates a
 * new presenter on every call, drawing a fresh value from each provider, while newBoughtPresenter
 * builds one directly from values already at hand.
 */
package com.torvelin.mofread.module.bought;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoughtPresenter_Factory implements Factory<BoughtPresenter> {
  private final Provider<BoughtContract.View> viewProvider;

  private final Provider<APIClient> apiClientProvider;

  public BoughtPresenter_Factory(
      Provider<BoughtContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    // These null checks apply only when assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public BoughtPresenter get() {
    return new BoughtPresenter(viewProvider.get(), apiClientProvider.get());
  }

  public static Factory<BoughtPresenter> create(
      Provider<BoughtContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    return new BoughtPresenter_Factory(viewProvider, apiClientProvider);
  }

  /** Proxies {@link BoughtPresenter#BoughtPresenter(BoughtContract.View, APIClient)}. */
  public static BoughtPresenter newBoughtPresenter(
      BoughtContract.View view, APIClient apiClient) {
    return new BoughtPresenter(view, apiClient);
  }
}
