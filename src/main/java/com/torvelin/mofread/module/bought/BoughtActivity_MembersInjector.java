/*
 * Fills the injected fields of a BoughtActivity. It holds three providers: two supply the fragment
 * injectors that DaggerAppCompatActivity_MembersInjector assigns, and one supplies the presenter,
 * written straight into the package-private presenter field. injectMembers sets all three in that
 * order, while injectPresenter sets only the presenter.
 */
package com.torvelin.mofread.module.bought;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class BoughtActivity_MembersInjector implements MembersInjector<BoughtActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<BoughtContract.Presenter> presenterProvider;

  public BoughtActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<BoughtContract.Presenter> presenterProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later when get() is called.
    assert supportFragmentInjectorProvider != null;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BoughtActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<BoughtContract.Presenter> presenterProvider) {
    return new BoughtActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BoughtActivity instance) {
    // A null activity is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider);
    // Calls get() once per injection; whether that returns a shared instance depends on the
    // binding's scope, which BoughtModule marks as activity-scoped.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      BoughtActivity instance, Provider<BoughtContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
