/*
 * Dagger members injector for the chapter screen. It fills the two fragment injectors inherited
 * from DaggerAppCompatActivity and the activity's presenter field. Building the presenter can call
 * back into the activity, because the presenter's constructor passes its Page through setPage.
 */
package com.torvelin.mofread.module.chapter;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ChapterActivity_MembersInjector implements MembersInjector<ChapterActivity> {

  /**
   * Injector for support-library fragments, handed to the inherited DaggerAppCompatActivity field.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>>
      supportFragmentInjectorProvider;

  /**
   * Injector for framework fragments, the counterpart of the support one above.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<ChapterContract.Presenter> presenterProvider;

  public ChapterActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ChapterContract.Presenter> presenterProvider) {
    assert supportFragmentInjectorProvider != null;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChapterActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ChapterContract.Presenter> presenterProvider) {
    return new ChapterActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ChapterActivity instance) {
    // Refuses null before any field is written, so a failure leaves nothing half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled through DaggerAppCompatActivity's own injector before the
    // presenter is set.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider);
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider);
    // The presenter field is package-private, which lets this same-package class assign it; when
    // this get() builds a ChapterPresenter, its constructor calls setPage on the activity.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter and leaves the inherited fragment injectors untouched.
   */
  public static void injectPresenter(
      ChapterActivity instance, Provider<ChapterContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
