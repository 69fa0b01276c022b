/*
 * Fills a BookStoreFragment's injected fields from providers. It sets the child fragment injector
 * first, through DaggerFragment's own injector, and then the presenter. create builds an instance
 * from the two providers. injectPresenter sets only the presenter, for callers that hold just that
 * provider.
 */
package com.torvelin.mofread.module.bookstore;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class BookStoreFragment_MembersInjector
    implements MembersInjector<BookStoreFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      childFragmentInjectorProvider;

  private final Provider<BookStoreContract.Presenter> presenterProvider;

  public BookStoreFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<BookStoreContract.Presenter> presenterProvider) {
    assert childFragmentInjectorProvider != null;
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BookStoreFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<BookStoreContract.Presenter> presenterProvider) {
    return new BookStoreFragment_MembersInjector(
        childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BookStoreFragment instance) {
    // A null fragment is rejected with an explicit NullPointerException before any field is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider);
    // The provider is called once per injection; whether that yields a new presenter depends on
    // the provider.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter and leaves the child fragment injector untouched.
   */
  public static void injectPresenter(
      BookStoreFragment instance, Provider<BookStoreContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
