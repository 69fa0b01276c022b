/*
 * Builds PersonalPresenter instances for Dagger. get asks both providers for a view and an API
 * client and calls the package-private constructor on each call. create builds the factory from
 * providers, and newPersonalPresenter builds a presenter directly from ready values.
 */
package com.torvelin.mofread.module.personal;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalPresenter_Factory implements Factory<PersonalPresenter> {
  private final Provider<PersonalContract.View> viewProvider;

  private final Provider<APIClient> apiClientProvider;

  public PersonalPresenter_Factory(
      Provider<PersonalContract.View> viewProvider,
      Provider<APIClient> apiClientProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public PersonalPresenter get() {
    // Nothing is cached here; the one-per-fragment reuse comes from the FragmentScoped binding in
    // PersonalModule.
    return new PersonalPresenter(viewProvider.get(), apiClientProvider.get());
  }

  public static Factory<PersonalPresenter> create(
      Provider<PersonalContract.View> viewProvider,
      Provider<APIClient> apiClientProvider) {
    return new PersonalPresenter_Factory(viewProvider, apiClientProvider);
  }

  /** Proxies {@link PersonalPresenter#PersonalPresenter(PersonalContract.View, APIClient)}. */
  public static PersonalPresenter newPersonalPresenter(PersonalContract.View view, APIClient apiClient) {
    return new PersonalPresenter(view, apiClient);
  }
}
