/*
 * Creates IncomePresenter instances for injection from a view provider and an APIClient provider,
 * calling the package-private constructor from the same package. Each get() builds a new
 * presenter, and newIncomePresenter does the same from plain values.
 */
package com.torvelin.mofread.module.income;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncomePresenter_Factory implements Factory<IncomePresenter> {
  private final Provider<IncomeContract.View> viewProvider;

  private final Provider<APIClient> apiClientProvider;

  public IncomePresenter_Factory(
      Provider<IncomeContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    // These checks only run when assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public IncomePresenter get() {
    // Both providers are asked on every call, and the constructor then calls setPage on the view
    // it receives.
    return new IncomePresenter(viewProvider.get(), apiClientProvider.get());
  }

  public static Factory<IncomePresenter> create(
      Provider<IncomeContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    return new IncomePresenter_Factory(viewProvider, apiClientProvider);
  }

  /** Proxies {@link IncomePresenter#IncomePresenter(IncomeContract.View, APIClient)}. */
  public static IncomePresenter newIncomePresenter(IncomeContract.View view, APIClient apiClient) {
    return new IncomePresenter(view, apiClient);
  }
}
