package com.torvelin.mofread.dagger;

import android.app.Activity;

import com.torvelin.mofread.module.free.FreeActivity;
import com.torvelin.mofread.module.free.FreeModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_FreeActivityInjector.FreeActivitySubcomponent.class
  }
)
public abstract class ActivityBindingModule_FreeActivityInjector {
  // Only holds abstract bindings and is never instantiated.
  private ActivityBindingModule_FreeActivityInjector() {}

  // Puts the builder into the activity injector map under FreeActivity, so injecting that
  // activity builds this subcomponent. The builder must be listed in subcomponents above.
  @Binds
  @IntoMap
  @ActivityKey(FreeActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      FreeActivitySubcomponent.Builder builder);

  // One subcomponent per injected FreeActivity. Objects scoped with ActivityScoped live as
  // long as it does.
  @ActivityScoped
  @Subcomponent(modules = FreeModule.class)
  public interface FreeActivitySubcomponent extends AndroidInjector<FreeActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FreeActivity> {}
  }
}
