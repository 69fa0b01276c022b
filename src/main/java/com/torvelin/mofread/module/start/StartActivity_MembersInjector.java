/*
 * Fills StartActivity's injected fields from three providers. injectMembers hands the two
 * fragment-injector providers to the DaggerAppCompatActivity base fields, then sets the presenter
 * field from presenterProvider. injectPresenter sets only the presenter.
 */
package com.torvelin.mofread.module.start;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<StartContract.Presenter> presenterProvider;

  public StartActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<StartContract.Presenter> presenterProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider fails
    // later, when injectMembers uses it.
    assert supportFragmentInjectorProvider != null;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StartActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<StartContract.Presenter> presenterProvider) {
    return new StartActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  /**
   * Fills the base-class fields before the subclass's presenter. get() is called once per
   * injection; whether that returns a shared presenter depends on the binding, which StartModule
   * marks activity-scoped.
   */
  @Override
  public void injectMembers(StartActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only presenter and leaves the two base-class fields untouched.
   */
  public static void injectPresenter(
      StartActivity instance, Provider<StartContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
