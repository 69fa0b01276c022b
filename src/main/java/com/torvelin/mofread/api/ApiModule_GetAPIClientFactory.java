/*
 * Dagger factory for APIClient: get() passes the application from its provider into
 * ApiModule.getAPIClient and returns the result.
 */
package com.torvelin.mofread.api;

import com.torvelin.mofread.BaseApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls the static ApiModule.getAPIClient on every get(); nothing is cached, so each caller gets a
 * new client.
 */
public final class ApiModule_GetAPIClientFactory implements Factory<APIClient> {
  private final Provider<BaseApplication> applicationProvider;

  public ApiModule_GetAPIClientFactory(Provider<BaseApplication> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public APIClient get() {
    // A null from the module would break the non-null binding, so this throws NullPointerException
    // with the given message instead.
    return Preconditions.checkNotNull(
        ApiModule.getAPIClient(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<APIClient> create(Provider<BaseApplication> applicationProvider) {
    return new ApiModule_GetAPIClientFactory(applicationProvider);
  }

  /** Proxies {@link ApiModule#getAPIClient(BaseApplication)}. */
  public static APIClient proxyGetAPIClient(BaseApplication application) {
    // Unlike get(), this direct call does no null check on the result.
    return ApiModule.getAPIClient(application);
  }
}
