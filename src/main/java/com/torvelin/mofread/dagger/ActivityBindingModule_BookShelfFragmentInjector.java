/*
 * Registers BookShelfFragment with dagger.android's support injection: the binding method puts
 * this module's subcomponent Builder into the fragment-keyed map of injector factories, so
 * injecting a BookShelfFragment builds a BookShelfFragmentSubcomponent that installs
 * BookShelfModule under FragmentScoped.
 */
package com.torvelin.mofread.dagger;

import android.support.v4.app.Fragment;

import com.torvelin.mofread.module.bookshelf.BookShelfFragment;
import com.torvelin.mofread.module.bookshelf.BookShelfModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_BookShelfFragmentInjector.BookShelfFragmentSubcomponent.class
  }
)
public abstract class ActivityBindingModule_BookShelfFragmentInjector {
  private ActivityBindingModule_BookShelfFragmentInjector() {}

  // The key is the support Fragment class, so this entry lands in the support-fragment map; Dagger
  // rejects a duplicate key.
  @Binds
  @IntoMap
  @FragmentKey(BookShelfFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      BookShelfFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent(modules = BookShelfModule.class)
  public interface BookShelfFragmentSubcomponent extends AndroidInjector<BookShelfFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BookShelfFragment> {}
  }
}
