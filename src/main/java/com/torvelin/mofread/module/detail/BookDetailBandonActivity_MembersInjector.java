/*
 * Fills BookDetailBandonActivity's injected fields for Dagger. injectMembers first sets the two
 * fragment-injector fields inherited from the support activity base, then sets the activity's own
 * presenter from its provider. The static injectPresenter sets only the presenter, for callers
 * that handle the base fields themselves.
 */
package com.torvelin.mofread.module.detail;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class BookDetailBandonActivity_MembersInjector
  implements MembersInjector<BookDetailBandonActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<BookDetailContract.Presenter> presenterProvider;

  public BookDetailBandonActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<BookDetailContract.Presenter> presenterProvider) {    
    assert supportFragmentInjectorProvider != null;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;    
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;   
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BookDetailBandonActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<BookDetailContract.Presenter> presenterProvider) {    
    return new BookDetailBandonActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BookDetailBandonActivity instance) {    
    // A null target is rejected with an explicit exception before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are filled first, through the injector of the support activity class
    // the activity inherits from.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider);
    // Assigns the package-private field directly; the presenter is then available when onCreate
    // calls getDetail and getChapter.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter and performs no null check on the instance.
   */
  public static void injectPresenter(
      BookDetailBandonActivity instance, Provider<BookDetailContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
