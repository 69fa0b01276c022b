/*
 * Builds RecommendPresenter instances from a view provider and an API client provider.
 */
package com.torvelin.mofread.module.recommend;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendPresenter_Factory implements Factory<RecommendPresenter> {
  private final Provider<RecommendContract.View> viewProvider;

  private final Provider<APIClient> apiClientProvider;

  public RecommendPresenter_Factory(
      Provider<RecommendContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    // These assertions run only when Java assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public RecommendPresenter get() {
    return new RecommendPresenter(viewProvider.get(), apiClientProvider.get());
  }

  public static Factory<RecommendPresenter> create(
      Provider<RecommendContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    return new RecommendPresenter_Factory(viewProvider, apiClientProvider);
  }

  /** Proxies {@link RecommendPresenter#RecommendPresenter} */
  public static RecommendPresenter newRecommendPresenter(
      RecommendContract.View view, APIClient apiClient) {
    // Constructs the presenter directly from the given objects, with no provider involved.
    return new RecommendPresenter(view, apiClient);
  }
}
