/*
 * Builds HelperPresenter instances for the dependency graph. get reads a view and an APIClient
 * from its two providers and calls the package-private constructor, so each call returns a new
 * presenter with its own Page. create wraps the providers into a factory; newHelperPresenter
 * builds from ready values.
 */
package com.torvelin.mofread.module.helper;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelperPresenter_Factory
  implements Factory<HelperPresenter>
{
  private final Provider<HelperContract.View> viewProvider;
  private final Provider<APIClient> apiClientProvider;

  public HelperPresenter_Factory(Provider<HelperContract.View> viewProvider, Provider<APIClient> apiClientProvider)
  {
    assert (viewProvider != null);
    this.viewProvider = viewProvider;
    assert (apiClientProvider != null);
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public HelperPresenter get()
  {
    // A new presenter means a new Page as well, so paging state is never shared between presenters
    // from separate get calls.
    return new HelperPresenter(this.viewProvider.get(), this.apiClientProvider.get());
  }

  public static Factory<HelperPresenter> create(Provider<HelperContract.View> viewProvider, Provider<APIClient> apiClientProvider)
  {
    return new HelperPresenter_Factory(viewProvider, apiClientProvider);
  }

  public static HelperPresenter newHelperPresenter(HelperContract.View view, APIClient apiClient)
  {
    return new HelperPresenter(view, apiClient);
  }
}
