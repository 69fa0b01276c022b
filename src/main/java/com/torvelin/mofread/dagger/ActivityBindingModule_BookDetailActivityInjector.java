/*
 * Registers BookDetailActivity with dagger.android: the binding method adds this module's
 * subcomponent Builder to the activity-keyed map of injector factories, so injecting a
 * BookDetailActivity builds a BookDetailActivitySubcomponent that installs BookDetailModule under
 * ActivityScoped.
 */
package com.torvelin.mofread.dagger;

import android.app.Activity;

import com.torvelin.mofread.module.detail.BookDetailActivity;
import com.torvelin.mofread.module.detail.BookDetailModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_BookDetailActivityInjector.BookDetailActivitySubcomponent.class
  }
)
public abstract class ActivityBindingModule_BookDetailActivityInjector {
  private ActivityBindingModule_BookDetailActivityInjector() {}

  // The Builder qualifies as a factory because AndroidInjector.Builder implements
  // AndroidInjector.Factory; Dagger rejects a second map entry with the same class key.
  @Binds
  @IntoMap
  @ActivityKey(BookDetailActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(BookDetailActivitySubcomponent.Builder builder);

  @ActivityScoped
  @Subcomponent(modules = BookDetailModule.class)
  public interface BookDetailActivitySubcomponent extends AndroidInjector<BookDetailActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BookDetailActivity> {}
  }
}
