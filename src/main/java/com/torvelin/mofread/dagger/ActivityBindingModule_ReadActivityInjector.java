/*
 * Registers ReadActivity with dagger.android: the binding method adds this module's subcomponent
 * Builder to the activity-keyed map of injector factories, so injecting a ReadActivity builds a
 * ReadActivitySubcomponent that installs ReadModule under ActivityScoped.
 */
package com.torvelin.mofread.dagger;

import android.app.Activity;

import com.torvelin.mofread.module.read.ReadActivity;
import com.torvelin.mofread.module.read.ReadModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_ReadActivityInjector.ReadActivitySubcomponent.class
  }
)
public abstract class ActivityBindingModule_ReadActivityInjector {
  private ActivityBindingModule_ReadActivityInjector() {}

  // The Builder serves as the factory because AndroidInjector.Builder implements
  // AndroidInjector.Factory; Dagger rejects a duplicate key.
  @Binds
  @IntoMap
  @ActivityKey(ReadActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ReadActivitySubcomponent.Builder builder);

  @ActivityScoped
  @Subcomponent(modules = ReadModule.class)
  public interface ReadActivitySubcomponent extends AndroidInjector<ReadActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ReadActivity> {}
  }
}
