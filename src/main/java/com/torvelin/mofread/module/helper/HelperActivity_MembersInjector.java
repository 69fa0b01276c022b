/*
 * Fills the injectable fields of a HelperActivity: first the support and framework fragment
 * injectors that the dagger.android base activity holds, then the presenter field. One injector
 * keeps three providers, given through the constructor or the static create method, and
 * injectMembers reads them in that fixed order on each call. The static injectPresenter sets only
 * the presenter, from whatever provider it is handed.
 */
package com.torvelin.mofread.module.helper;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class HelperActivity_MembersInjector
  implements MembersInjector<HelperActivity>
{
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;
  private final Provider<HelperContract.Presenter> presenterProvider;

  /**
   * These null checks are Java asserts and run only with assertions enabled; without them a null
   * provider fails later, as a NullPointerException inside injectMembers.
   */
  public HelperActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<HelperContract.Presenter> presenterProvider)
  {
    assert (supportFragmentInjectorProvider != null);
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    assert (frameworkFragmentInjectorProvider != null);
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    assert (presenterProvider != null);
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HelperActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<HelperContract.Presenter> presenterProvider)
  {
    return new HelperActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(HelperActivity instance)
  {
    // Fails before any provider is read, so no presenter is created for a missing activity.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, this.supportFragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, this.frameworkFragmentInjectorProvider);
    // The provider is asked once per injectMembers call; whether it returns a new presenter or a
    // shared one depends on its scope.
    instance.presenter = this.presenterProvider.get();
  }

  public static void injectPresenter(HelperActivity instance, Provider<HelperContract.Presenter> presenterProvider)
  {
    instance.presenter = presenterProvider.get();
  }
}
