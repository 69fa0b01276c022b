/*
 * Registers ExchangeActivity with dagger.android: the binding method adds this module's
 * subcomponent Builder to the activity-keyed map of injector factories, so injecting an
 * ExchangeActivity builds an ExchangeActivitySubcomponent that installs ExchangeModule under
 * ActivityScoped.
 */
package com.torvelin.mofread.dagger;

import android.app.Activity;

import com.torvelin.mofread.module.exchange.ExchangeActivity;
import com.torvelin.mofread.module.exchange.ExchangeModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_ExchangeActivityInjector.ExchangeActivitySubcomponent.class
  }
)
public abstract class ActivityBindingModule_ExchangeActivityInjector {
  private ActivityBindingModule_ExchangeActivityInjector() {}

  // The Builder serves as the factory because AndroidInjector.Builder implements
  // AndroidInjector.Factory; Dagger rejects a duplicate class key in this map.
  @Binds
  @IntoMap
  @ActivityKey(ExchangeActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ExchangeActivitySubcomponent.Builder builder);

  @ActivityScoped
  @Subcomponent(modules = ExchangeModule.class)
  public interface ExchangeActivitySubcomponent extends AndroidInjector<ExchangeActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ExchangeActivity> {}
  }
}
