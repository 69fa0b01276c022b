package com.torvelin.mofread.dagger;

import android.app.Activity;

import com.torvelin.mofread.module.bought.BoughtActivity;
import com.torvelin.mofread.module.bought.BoughtModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_BoughtActivityInjector.BoughtActivitySubcomponent.class
  }
)
public abstract class ActivityBindingModule_BoughtActivityInjector {
  // Only holds abstract bindings and is never instantiated.
  private ActivityBindingModule_BoughtActivityInjector() {}

  // Puts the builder into the activity injector map under BoughtActivity, so injecting that
  // activity builds this subcomponent. The builder must be listed in subcomponents above.
  @Binds
  @IntoMap
  @ActivityKey(BoughtActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      BoughtActivitySubcomponent.Builder builder);

  // One subcomponent per injected BoughtActivity. Objects scoped with ActivityScoped live as
  // long as it does.
  @ActivityScoped
  @Subcomponent(modules = BoughtModule.class)
  public interface BoughtActivitySubcomponent extends AndroidInjector<BoughtActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BoughtActivity> {}
  }
}
