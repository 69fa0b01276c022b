/*
 * Dagger member injection for BaseApplication: create wraps two providers, and injectMembers reads
 * each provider's get() at injection time and writes the result straight into the application's
 * two dispatching injector fields, so those fields must be reachable from this package. The static
 * inject methods set a single field from a given provider without building this class.
 */
package com.torvelin.mofread;

import android.app.Activity;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills BaseApplication's two Android injector fields from their providers.
 */
public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider;
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;

  public BaseApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, on the first get().
    assert activityDispatchingAndroidInjectorProvider != null;
    this.activityDispatchingAndroidInjectorProvider = activityDispatchingAndroidInjectorProvider;
    assert fragmentDispatchingAndroidInjectorProvider != null;
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<BaseApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new BaseApplication_MembersInjector(
        activityDispatchingAndroidInjectorProvider, fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(BaseApplication instance) {
    // Rejects a null target up front with a clear message instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Nothing is read from the providers until this call, so injecting the same application twice
    // calls each get() twice.
    instance.activityDispatchingAndroidInjector = activityDispatchingAndroidInjectorProvider.get();
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjectorProvider.get();
  }

  public static void injectActivityDispatchingAndroidInjector(
      BaseApplication instance,
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider) {
    instance.activityDispatchingAndroidInjector = activityDispatchingAndroidInjectorProvider.get();
  }

  public static void injectFragmentDispatchingAndroidInjector(
      BaseApplication instance,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjectorProvider.get();
  }
}
