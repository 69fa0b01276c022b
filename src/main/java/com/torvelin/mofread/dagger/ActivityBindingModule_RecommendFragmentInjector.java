/*
 * Registers RecommendFragment with dagger.android's support injection: the binding method adds
 * this module's subcomponent Builder to the fragment-keyed map of injector factories, so injecting
 * a RecommendFragment builds a RecommendFragmentSubcomponent that installs RecommendModule under
 * FragmentScoped.
 */
package com.torvelin.mofread.dagger;

import android.support.v4.app.Fragment;

import com.torvelin.mofread.module.recommend.RecommendFragment;
import com.torvelin.mofread.module.recommend.RecommendModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_RecommendFragmentInjector.RecommendFragmentSubcomponent.class
  }
)
public abstract class ActivityBindingModule_RecommendFragmentInjector {
  private ActivityBindingModule_RecommendFragmentInjector() {}

  // The Builder serves as the factory because AndroidInjector.Builder implements
  // AndroidInjector.Factory; a second entry with the same key is a Dagger error.
  @Binds
  @IntoMap
  @FragmentKey(RecommendFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      RecommendFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent(modules = RecommendModule.class)
  public interface RecommendFragmentSubcomponent extends AndroidInjector<RecommendFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RecommendFragment> {}
  }
}
