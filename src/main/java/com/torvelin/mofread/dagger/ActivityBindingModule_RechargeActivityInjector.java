package com.torvelin.mofread.dagger;

import android.app.Activity;

import com.torvelin.mofread.module.recharge.RechargeActivity;
import com.torvelin.mofread.module.recharge.RechargeModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_RechargeActivityInjector.RechargeActivitySubcomponent.class
  }
)
public abstract class ActivityBindingModule_RechargeActivityInjector {
  // Only holds abstract bindings and is never instantiated.
  private ActivityBindingModule_RechargeActivityInjector() {}

  // Puts the builder into the activity injector map under RechargeActivity, so injecting that
  // activity builds this subcomponent. The builder must be listed in subcomponents above.
  @Binds
  @IntoMap
  @ActivityKey(RechargeActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      RechargeActivitySubcomponent.Builder builder);

  // One subcomponent per injected RechargeActivity. Objects scoped with ActivityScoped live as
  // long as it does.
  @ActivityScoped
  @Subcomponent(modules = RechargeModule.class)
  public interface RechargeActivitySubcomponent extends AndroidInjector<RechargeActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RechargeActivity> {}
  }
}
