/*
 * Registers BookStoreFragment with dagger.android's support injection: the binding method adds
 * this module's subcomponent Builder to the fragment-keyed map of injector factories, so injecting
 * a BookStoreFragment builds a BookStoreFragmentSubcomponent that installs BookStoreModule under
 * FragmentScoped.
 */
package com.torvelin.mofread.dagger;

import android.support.v4.app.Fragment;

import com.torvelin.mofread.module.bookstore.BookStoreFragment;
import com.torvelin.mofread.module.bookstore.BookStoreModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_BookStoreFragmentInjector.BookStoreFragmentSubcomponent.class
  }
)
public abstract class ActivityBindingModule_BookStoreFragmentInjector {
  private ActivityBindingModule_BookStoreFragmentInjector() {}

  // The Builder serves as the factory because AndroidInjector.Builder implements
  // AndroidInjector.Factory; a second entry with the same key is a Dagger error.
  @Binds
  @IntoMap
  @FragmentKey(BookStoreFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      BookStoreFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent(modules = BookStoreModule.class)
  public interface BookStoreFragmentSubcomponent extends AndroidInjector<BookStoreFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BookStoreFragment> {}
  }
}
