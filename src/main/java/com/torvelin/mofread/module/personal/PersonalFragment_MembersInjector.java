/*
 * Fills the injected fields of a PersonalFragment. injectMembers first sets the child fragment
 * injector through Dagger's DaggerFragment helper, then takes a presenter from its provider and
 * stores it in the presenter field.
 */
package com.torvelin.mofread.module.personal;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class PersonalFragment_MembersInjector
    implements MembersInjector<PersonalFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      childFragmentInjectorProvider;

  private final Provider<PersonalContract.Presenter> presenterProvider;

  public PersonalFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PersonalContract.Presenter> presenterProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // on first use.
    assert childFragmentInjectorProvider != null;
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PersonalFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PersonalContract.Presenter> presenterProvider) {
    return new PersonalFragment_MembersInjector(
        childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PersonalFragment instance) {
    // A null fragment is rejected up front with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter field and asks the provider again, so whether the result is a new or a
   * shared instance depends on how the provider was built.
   */
  public static void injectPresenter(PersonalFragment instance, Provider<PersonalContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
