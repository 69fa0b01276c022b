/*
 * Injects a CategoryListActivity: first the two fragment-injector fields, through
 * DaggerAppCompatActivity_MembersInjector, then the presenter field, each value taken from its
 * Provider at injection time. create and the constructor only store the three providers.
 */
package com.torvelin.mofread.module.category;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class CategoryListActivity_MembersInjector
    implements MembersInjector<CategoryListActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;
  private final Provider<CategoryListContract.Presenter> presenterProvider;

  public CategoryListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
          frameworkFragmentInjectorProvider,
      Provider<CategoryListContract.Presenter> presenterProvider) {
    // Java assert statements run only when assertions are enabled, so with them off a null
    // provider is stored and fails later, at injection.
    assert supportFragmentInjectorProvider != null;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CategoryListActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
          frameworkFragmentInjectorProvider,
      Provider<CategoryListContract.Presenter> presenterProvider) {
    return new CategoryListActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CategoryListActivity instance) {
    // A null activity is rejected up front with a NullPointerException and a message instead of
    // failing inside a later call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider);
    // get runs on every injection, so whether each activity gets a new presenter depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter field, leaving the fragment injectors untouched.
   */
  public static void injectPresenter(
      CategoryListActivity instance, Provider<CategoryListContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
