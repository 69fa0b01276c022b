/*
 * Creates LoginPresenter instances for injection from a view provider and an APIClient provider,
 * calling the package-private constructor from the same package. Each get() builds a new
 * presenter, and newLoginPresenter does the same from plain values.
 */
package com.torvelin.mofread.module.login;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginContract.View> viewProvider;

  private final Provider<APIClient> apiClientProvider;

  public LoginPresenter_Factory(
      Provider<LoginContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    // These checks only run when assertions are enabled; a null provider otherwise fails on its
    // first get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public LoginPresenter get() {
    // Both providers are asked on every call, so each presenter gets the view and client current
    // at that moment.
    return new LoginPresenter(viewProvider.get(), apiClientProvider.get());
  }

  public static Factory<LoginPresenter> create(
      Provider<LoginContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    return new LoginPresenter_Factory(viewProvider, apiClientProvider);
  }

  /** Proxies {@link LoginPresenter#LoginPresenter(LoginContract.View, APIClient)}. */
  public static LoginPresenter newLoginPresenter(LoginContract.View view, APIClient apiClient) {
    return new LoginPresenter(view, apiClient);
  }
}
