/*
 * Registers ChapterActivity with dagger.android: the binding method adds this module's
 * subcomponent Builder to the activity-keyed map of injector factories, so injecting a
 * ChapterActivity builds a ChapterActivitySubcomponent that installs ChapterModule under
 * ActivityScoped.
 */
package com.torvelin.mofread.dagger;

import android.app.Activity;

import com.torvelin.mofread.module.chapter.ChapterActivity;
import com.torvelin.mofread.module.chapter.ChapterModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_ChapterActivityInjector.ChapterActivitySubcomponent.class
  }
)
public abstract class ActivityBindingModule_ChapterActivityInjector {
  private ActivityBindingModule_ChapterActivityInjector() {}

  // The Builder serves as the factory because AndroidInjector.Builder implements
  // AndroidInjector.Factory; Dagger rejects a duplicate class key in this map.
  @Binds
  @IntoMap
  @ActivityKey(ChapterActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ChapterActivitySubcomponent.Builder builder);

  @ActivityScoped
  @Subcomponent(modules = ChapterModule.class)
  public interface ChapterActivitySubcomponent extends AndroidInjector<ChapterActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChapterActivity> {}
  }
}
