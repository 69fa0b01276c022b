/*
 * Fills the injected members of a SearchActivity from three providers kept since construction.
 * injectMembers first passes the two fragment-injector providers to the base activity's injector
 * and then assigns presenter. injectPresenter repeats only that last step. Each call draws a fresh
 * value from the presenter provider.
 */
package com.torvelin.mofread.module.search;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector. Fills the base activity's fragment injectors, then presenter.
 */
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {

  private final Provider<DispatchingAndroidInjector<Fragment>>
      supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<SearchContract.Presenter> presenterProvider;

  public SearchActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<SearchContract.Presenter> presenterProvider) {
    // Java asserts run only when assertions are enabled for the JVM; otherwise these null checks
    // are skipped entirely.
    assert supportFragmentInjectorProvider != null;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Same as calling the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<SearchActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<SearchContract.Presenter> presenterProvider) {
    return new SearchActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // A null instance is rejected explicitly, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider);
    // presenter is set after the base-class fields. Because another class writes it directly, the
    // field cannot be private.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only presenter, leaving the fragment injectors untouched.
   */
  public static void injectPresenter(
      SearchActivity instance, Provider<SearchContract.Presenter> presenterProvider) {
    // Writes the field directly, so it works on an instance the other injectors never touched.
    instance.presenter = presenterProvider.get();
  }
}
