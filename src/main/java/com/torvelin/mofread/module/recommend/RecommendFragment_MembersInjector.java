/*
 * Fills the injected fields of a RecommendFragment. The child fragment injector is set first,
 * through the shared fragment injector helper, and then the presenter is taken from its provider.
 */
package com.torvelin.mofread.module.recommend;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class RecommendFragment_MembersInjector
    implements MembersInjector<RecommendFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<RecommendPresenter> presenterProvider;

  public RecommendFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<RecommendPresenter> presenterProvider) {
    // These assert checks run only when Java assertions are enabled; otherwise a null provider
    // shows up later, at injection time.
    assert childFragmentInjectorProvider != null;
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RecommendFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<RecommendPresenter> presenterProvider) {
    return new RecommendFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RecommendFragment instance) {
    // A null fragment is rejected with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider);
    // Each injection asks the provider again, so whether the fragment gets a shared presenter or a
    // fresh one depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter and leaves the child fragment injector as it is.
   */
  public static void injectPresenter(
      RecommendFragment instance, Provider<RecommendPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
