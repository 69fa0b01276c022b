/*
 * Builds an ExchangePresenter from a view provider and an API client provider. Each call to get
 * takes a value from both providers and constructs a new presenter; reuse comes from the
 * activity-scoped binding in ExchangeModule.
 */
package com.torvelin.mofread.module.exchange;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExchangePresenter_Factory implements Factory<ExchangePresenter> {
  private final Provider<ExchangeContract.View> viewProvider;

  private final Provider<APIClient> apiClientProvider;

  public ExchangePresenter_Factory(
      Provider<ExchangeContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ExchangePresenter get() {
    return new ExchangePresenter(viewProvider.get(), apiClientProvider.get());
  }

  /**
   * Static equivalent of the constructor, used to obtain the factory.
   */
  public static Factory<ExchangePresenter> create(
      Provider<ExchangeContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    return new ExchangePresenter_Factory(viewProvider, apiClientProvider);
  }

  /** Proxies {@link ExchangePresenter#ExchangePresenter(ExchangeContract.View, APIClient)}. */
  public static ExchangePresenter newExchangePresenter(
      ExchangeContract.View view, APIClient apiClient) {
    return new ExchangePresenter(view, apiClient);
  }
}
