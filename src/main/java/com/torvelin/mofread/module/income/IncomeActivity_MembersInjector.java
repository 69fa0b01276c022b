/*
 * Fills IncomeActivity's injected fields: the two fragment injectors handled by
 * DaggerAppCompatActivity_MembersInjector, and the presenter field declared on the activity. Each
 * value comes from a Provider passed in at construction and is pulled at injection time. Injection
 * has to happen before any code reads the activity's presenter.
 */
package com.torvelin.mofread.module.income;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class IncomeActivity_MembersInjector implements MembersInjector<IncomeActivity> {
  /**
   * Supplies the support-library fragment injector.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * Supplies the framework fragment injector.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  /**
   * Supplies the activity's presenter.
   */
  private final Provider<IncomeContract.Presenter> presenterProvider;

  public IncomeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<IncomeContract.Presenter> presenterProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // only fails on its first get().
    assert supportFragmentInjectorProvider != null;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IncomeActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<IncomeContract.Presenter> presenterProvider) {
    return new IncomeActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(IncomeActivity instance) {
    // A null target throws before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields inherited from the base activity are set first, then the activity's own presenter.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
    // When this get() builds a new IncomePresenter, that constructor calls setPage on its bound
    // view, so the activity's page is set as a side effect of this line.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Assigns only the presenter, with no null check and without the fragment injectors.
   */
  public static void injectPresenter(IncomeActivity instance, Provider<IncomeContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
