package com.torvelin.mofread.dagger;

import android.app.Activity;

import com.torvelin.mofread.module.helper.HelperActivity;
import com.torvelin.mofread.module.helper.HelperModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_HelperActivityInjector.HelperActivitySubcomponent.class
  }
)
public abstract class ActivityBindingModule_HelperActivityInjector {
  // Only holds abstract bindings and is never instantiated.
  private ActivityBindingModule_HelperActivityInjector() {}

  // Puts the builder into the activity injector map under HelperActivity, so injecting that
  // activity builds this subcomponent. The builder must be listed in subcomponents above.
  @Binds
  @IntoMap
  @ActivityKey(HelperActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      HelperActivitySubcomponent.Builder builder);

  // One subcomponent per injected HelperActivity. Objects scoped with ActivityScoped live as
  // long as it does.
  @ActivityScoped
  @Subcomponent(modules = HelperModule.class)
  public interface HelperActivitySubcomponent extends AndroidInjector<HelperActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HelperActivity> {}
  }
}
