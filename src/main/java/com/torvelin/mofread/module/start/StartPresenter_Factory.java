/*
 * Creates StartPresenter instances from a view provider and an APIClient provider. get() builds a
 * new presenter on every call, pulling a value from each provider. create and newStartPresenter
 * are static shortcuts for making the factory or a presenter directly.
 */
package com.torvelin.mofread.module.start;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartPresenter_Factory implements Factory<StartPresenter> {
  private final Provider<StartContract.View> viewProvider;

  private final Provider<APIClient> apiClientProvider;

  public StartPresenter_Factory(
      Provider<StartContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    // As in the injector, these checks run only when assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public StartPresenter get() {
    // No caching here: any reuse of the presenter depends on the scope applied around this
    // factory.
    return new StartPresenter(viewProvider.get(), apiClientProvider.get());
  }

  public static Factory<StartPresenter> create(
      Provider<StartContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    return new StartPresenter_Factory(viewProvider, apiClientProvider);
  }

  /** Proxies {@link StartPresenter#StartPresenter(StartContract.View, APIClient)}. */
  public static StartPresenter newStartPresenter(StartContract.View view, APIClient apiClient) {
    return new StartPresenter(view, apiClient);
  }
}
