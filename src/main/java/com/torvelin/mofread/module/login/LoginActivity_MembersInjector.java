/*
 * Fills an injected LoginActivity's fields from providers given at construction. injectMembers
 * first sets the support and framework fragment injectors through the base activity's injector,
 * then the presenter. injectPresenter sets only the presenter. Each call asks the providers again,
 * so injecting twice can replace the fields.
 */
package com.torvelin.mofread.module.login;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Sets LoginActivity's injected members: first the two fragment injectors from the
 * DaggerAppCompatActivity base, then presenter.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<LoginContract.Presenter> presenterProvider;

  public LoginActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<LoginContract.Presenter> presenterProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is kept
    // and fails only at its first get() during injection.
    assert supportFragmentInjectorProvider != null;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<LoginContract.Presenter> presenterProvider) {
    // Same as the constructor, returned under the MembersInjector interface.
    return new LoginActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null instance fails here, before any field is touched, so a failed call never leaves a
    // half-injected activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider);
    // Takes the presenter from the provider. How many instances exist depends on its binding,
    // which LoginModule marks ActivityScoped.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only presenter and leaves both fragment injectors as they are.
   */
  public static void injectPresenter(
      LoginActivity instance, Provider<LoginContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
