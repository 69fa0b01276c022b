/*
 * Builds ExpensesRecordPresenter instances for the object graph from a view provider and an
 * APIClient provider. get creates a new presenter on every call, and each one makes a fresh Page
 * and registers it on the view it receives. newExpensesRecordPresenter does the same from values
 * the caller already has.
 */
package com.torvelin.mofread.module.expenses;

import com.torvelin.mofread.api.APIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("NullableProblems")
public final class ExpensesRecordPresenter_Factory implements Factory<ExpensesRecordPresenter> {
  private final Provider<ExpensesRecordContract.View> viewProvider;
  private final Provider<APIClient> apiClientProvider;

  public ExpensesRecordPresenter_Factory(
      Provider<ExpensesRecordContract.View> viewProvider,
      Provider<APIClient> apiClientProvider) {
    // These null checks are asserts and run only when assertions are enabled.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ExpensesRecordPresenter get() {
    // This method caches nothing; any reuse comes from the activity scope declared in the module
    // binding.
    return new ExpensesRecordPresenter(viewProvider.get(), apiClientProvider.get());
  }

  public static Factory<ExpensesRecordPresenter> create(
      Provider<ExpensesRecordContract.View> viewProvider,
      Provider<APIClient> apiClientProvider) {
    return new ExpensesRecordPresenter_Factory(viewProvider, apiClientProvider);
  }

  public static ExpensesRecordPresenter newExpensesRecordPresenter(
      ExpensesRecordContract.View view, APIClient apiClient) {
    return new ExpensesRecordPresenter(view, apiClient);
  }
}
