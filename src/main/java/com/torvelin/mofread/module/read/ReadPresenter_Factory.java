/*
 * Dagger factory for ReadPresenter: it holds providers for the view and the API client and, on
 * each get, takes one value from each and builds a new presenter. create wraps the constructor,
 * and newReadPresenter builds a presenter straight from given values without providers.
 */
package com.torvelin.mofread.module.read;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadPresenter_Factory implements Factory<ReadPresenter> {
  private final Provider<ReadContract.View> viewProvider;

  private final Provider<APIClient> apiClientProvider;

  public ReadPresenter_Factory(
      Provider<ReadContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ReadPresenter get() {
    // No caching happens here; every get returns a new presenter, and any reuse has to be arranged
    // by whoever calls it.
    return new ReadPresenter(viewProvider.get(), apiClientProvider.get());
  }

  public static Factory<ReadPresenter> create(
      Provider<ReadContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    return new ReadPresenter_Factory(viewProvider, apiClientProvider);
  }

  /** Proxies to {@link ReadPresenter#ReadPresenter(ReadContract.View, APIClient)}. */
  public static ReadPresenter newReadPresenter(ReadContract.View view, APIClient apiClient) {
    // Builds from plain values, so the caller supplies the view and client directly.
    return new ReadPresenter(view, apiClient);
  }
}
