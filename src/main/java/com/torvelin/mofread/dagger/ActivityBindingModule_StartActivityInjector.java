package com.torvelin.mofread.dagger;

import android.app.Activity;

import com.torvelin.mofread.module.start.StartActivity;
import com.torvelin.mofread.module.start.StartModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_StartActivityInjector.StartActivitySubcomponent.class
  }
)
public abstract class ActivityBindingModule_StartActivityInjector {
  // Only holds abstract bindings and is never instantiated.
  private ActivityBindingModule_StartActivityInjector() {}

  // Puts the builder into the activity injector map under StartActivity, so injecting that
  // activity builds this subcomponent. The builder must be listed in subcomponents above.
  @Binds
  @IntoMap
  @ActivityKey(StartActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      StartActivitySubcomponent.Builder builder);

  // One subcomponent per injected StartActivity. Objects scoped with ActivityScoped live as
  // long as it does.
  @ActivityScoped
  @Subcomponent(modules = StartModule.class)
  public interface StartActivitySubcomponent extends AndroidInjector<StartActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<StartActivity> {}
  }
}
