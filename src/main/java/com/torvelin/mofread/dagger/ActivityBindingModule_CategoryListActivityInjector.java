/*
 * Registers CategoryListActivity with dagger.android: the binding method adds this module's
 * subcomponent Builder to the activity-keyed map of injector factories, so injecting a
 * CategoryListActivity builds a CategoryListActivitySubcomponent that installs CategoryListModule
 * under ActivityScoped.
 */
package com.torvelin.mofread.dagger;

import android.app.Activity;

import com.torvelin.mofread.module.category.CategoryListActivity;
import com.torvelin.mofread.module.category.CategoryListModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_CategoryListActivityInjector.CategoryListActivitySubcomponent.class
  }
)
public abstract class ActivityBindingModule_CategoryListActivityInjector {
  private ActivityBindingModule_CategoryListActivityInjector() {}

  // The Builder serves as the factory because AndroidInjector.Builder implements
  // AndroidInjector.Factory; a second entry keyed by the same class is rejected by Dagger.
  @Binds
  @IntoMap
  @ActivityKey(CategoryListActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(CategoryListActivitySubcomponent.Builder builder);

  @ActivityScoped
  @Subcomponent(modules = CategoryListModule.class)
  public interface CategoryListActivitySubcomponent extends AndroidInjector<CategoryListActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CategoryListActivity> {}
  }
}
