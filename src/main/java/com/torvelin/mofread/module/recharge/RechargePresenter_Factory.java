/*
 * Creates RechargePresenter instances for Dagger from a view provider and an APIClient provider.
 * get builds a fresh presenter on each call. create wraps the providers, and newRechargePresenter
 * builds one from ready objects.
 */
package com.torvelin.mofread.module.recharge;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RechargePresenter_Factory implements Factory<RechargePresenter>{
private final Provider<RechargeContract.View> viewProvider;
private final Provider<APIClient> apiClientProvider;

/**
 * The null checks are asserts, so they are skipped unless assertions are enabled.
 */
public RechargePresenter_Factory(Provider<RechargeContract.View> viewProvider, Provider<APIClient> apiClientProvider)  {  assert viewProvider != null;
  this.viewProvider = viewProvider;
  assert apiClientProvider != null;
  this.apiClientProvider = apiClientProvider;
}

@Override
public RechargePresenter get() {
    // Both providers are queried on every call, so each presenter gets whatever view and client
    // they return at that moment.
    return new RechargePresenter(viewProvider.get(), apiClientProvider.get());
  }

  public static Factory<RechargePresenter> create(Provider<RechargeContract.View> viewProvider, Provider<APIClient> apiClientProvider) {
    return new RechargePresenter_Factory(viewProvider, apiClientProvider);
  }

  public static RechargePresenter newRechargePresenter(RechargeContract.View view, APIClient apiClient) {
    return new RechargePresenter(view, apiClient);
  }
  }
