/*
 * Registers PersonalFragment with dagger.android's support injection: the binding method adds this
 * module's subcomponent Builder to the fragment-keyed map of injector factories, so injecting a
 * PersonalFragment builds a PersonalFragmentSubcomponent that installs PersonalModule under
 * FragmentScoped.
 */
package com.torvelin.mofread.dagger;

import android.support.v4.app.Fragment;

import com.torvelin.mofread.module.personal.PersonalFragment;
import com.torvelin.mofread.module.personal.PersonalModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_PersonalFragmentInjector.PersonalFragmentSubcomponent.class
  }
)
public abstract class ActivityBindingModule_PersonalFragmentInjector {
  private ActivityBindingModule_PersonalFragmentInjector() {}

  // The Builder serves as the factory because AndroidInjector.Builder implements
  // AndroidInjector.Factory; Dagger rejects a duplicate key.
  @Binds
  @IntoMap
  @FragmentKey(PersonalFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      PersonalFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent(modules = PersonalModule.class)
  public interface PersonalFragmentSubcomponent extends AndroidInjector<PersonalFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PersonalFragment> {}
  }
}
