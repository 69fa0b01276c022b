/*
 * Fills the injectable fields of a FreeActivity: first the support and framework fragment
 * injectors that the dagger.android base activity holds, then the presenter field. One injector
 * keeps three providers, given through the constructor or the static create method, and
 * injectMembers reads them in that fixed order on each call. The static injectPresenter sets only
 * the presenter, from whatever provider it is handed.
 */
package com.torvelin.mofread.module.free;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class FreeActivity_MembersInjector
  implements MembersInjector<FreeActivity>
{
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;
  private final Provider<FreeContract.Presenter> presenterProvider;

  /**
   * Each null check here is a Java assert, so it runs only when the JVM has assertions enabled;
   * otherwise a null provider shows up later, as a NullPointerException inside injectMembers.
   */
  public FreeActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<FreeContract.Presenter> presenterProvider)
  {
    assert (supportFragmentInjectorProvider != null);
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    assert (frameworkFragmentInjectorProvider != null);
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    assert (presenterProvider != null);
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FreeActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<FreeContract.Presenter> presenterProvider)
  {
    return new FreeActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FreeActivity instance)
  {
    // Fails before any provider is read, so no presenter is built for a missing activity.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, this.supportFragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, this.frameworkFragmentInjectorProvider);
    // The provider is asked once per injectMembers call; whether that yields a fresh presenter or
    // a shared one is decided by the provider's scope, not here.
    instance.presenter = this.presenterProvider.get();
  }

  public static void injectPresenter(FreeActivity instance, Provider<FreeContract.Presenter> presenterProvider)
  {
    instance.presenter = presenterProvider.get();
  }
}
