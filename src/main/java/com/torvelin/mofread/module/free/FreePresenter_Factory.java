/*
 * Builds FreePresenter instances for the dependency graph. get pulls a view and an APIClient from
 * its two providers and calls the package-private constructor, so each call returns a new
 * presenter. create wraps the providers into a factory, and newFreePresenter builds from ready
 * values.
 */
package com.torvelin.mofread.module.free;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreePresenter_Factory
  implements Factory<FreePresenter>
{
  private final Provider<FreeContract.View> viewProvider;
  private final Provider<APIClient> apiClientProvider;

  public FreePresenter_Factory(Provider<FreeContract.View> viewProvider, Provider<APIClient> apiClientProvider)
  {
    assert (viewProvider != null);
    this.viewProvider = viewProvider;
    assert (apiClientProvider != null);
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public FreePresenter get()
  {
    // Providers are read at each get, not when the factory is made, so the view is resolved only
    // when a presenter is requested.
    return new FreePresenter(this.viewProvider.get(), this.apiClientProvider.get());
  }

  public static Factory<FreePresenter> create(Provider<FreeContract.View> viewProvider, Provider<APIClient> apiClientProvider)
  {
    return new FreePresenter_Factory(viewProvider, apiClientProvider);
  }

  public static FreePresenter newFreePresenter(FreeContract.View view, APIClient apiClient)
  {
    return new FreePresenter(view, apiClient);
  }
}
