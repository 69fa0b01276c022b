/*
 * Fills the injectable fields of a RechargeActivity from three providers. Two fragment injectors
 * are handed to the base DaggerAppCompatActivity injector, and the presenter is written straight
 * into the package-private field. injectMembers must run before onCreate uses presenter.
 */
package com.torvelin.mofread.module.recharge;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class RechargeActivity_MembersInjector implements MembersInjector<RechargeActivity>{
private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjectorProvider;
private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;
private final Provider<RechargeContract.Presenter> presenterProvider;

/**
 * The asserts only run when assertions are enabled; otherwise a null provider is found only when
 * injectMembers calls it.
 */
public RechargeActivity_MembersInjector(
Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<RechargeContract.Presenter> presenterProvider)  {  
  assert supportFragmentInjectorProvider != null;
  this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  assert frameworkFragmentInjectorProvider != null;
  this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  assert presenterProvider != null;
  this.presenterProvider = presenterProvider;
}

public static MembersInjector<RechargeActivity> create(
      Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<RechargeContract.Presenter> presenterProvider) {
    return new RechargeActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RechargeActivity instance) {
    // Rejects a null target at once, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider);
    // A new get() is made for each injection, so whether two activities share one presenter
    // depends on the provider's scoping.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Lets a caller set only the presenter, without the fragment injectors handled by injectMembers.
   */
  public static void injectPresenter(
      RechargeActivity instance, Provider<RechargeContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
  }
