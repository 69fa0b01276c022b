/*
 * Fills an ExpensesRecordActivity's injected fields from three providers. The two fragment
 * injectors are handed to DaggerAppCompatActivity_MembersInjector, and the presenter is written
 * straight into the activity's package-visible presenter field. create builds the injector from
 * the providers, injectMembers fills one activity instance, and injectPresenter sets only the
 * presenter.
 */
package com.torvelin.mofread.module.expenses;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("NullableProblems")
public final class ExpensesRecordActivity_MembersInjector implements MembersInjector<ExpensesRecordActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;
  private final Provider<ExpensesRecordContract.Presenter> presenterProvider;

  public ExpensesRecordActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ExpensesRecordContract.Presenter> presenterProvider) {
    // These null checks are assert statements, so they run only when assertions are enabled;
    // otherwise a null provider first fails with a NullPointerException when injectMembers calls
    // it.
    assert supportFragmentInjectorProvider != null;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ExpensesRecordActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ExpensesRecordContract.Presenter> presenterProvider) {
    return new ExpensesRecordActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ExpensesRecordActivity instance) {
    // A null activity fails at once with an explicit message instead of partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
    // Each call asks the provider again, so whether activities share a presenter depends on how
    // the provider is scoped.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter and skips the null check that injectMembers makes.
   */
  public static void injectPresenter(ExpensesRecordActivity instance, Provider<ExpensesRecordContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
