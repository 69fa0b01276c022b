package com.torvelin.mofread.dagger;

import android.app.Activity;

import com.torvelin.mofread.module.income.IncomeActivity;
import com.torvelin.mofread.module.income.IncomeModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_IncomeActivityInjector.IncomeActivitySubcomponent.class
  }
)
public abstract class ActivityBindingModule_IncomeActivityInjector {
  // Only holds abstract bindings and is never instantiated.
  private ActivityBindingModule_IncomeActivityInjector() {}

  // Puts the builder into the activity injector map under IncomeActivity, so injecting that
  // activity builds this subcomponent. The builder must be listed in subcomponents above.
  @Binds
  @IntoMap
  @ActivityKey(IncomeActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      IncomeActivitySubcomponent.Builder builder);

  // One subcomponent per injected IncomeActivity. Objects scoped with ActivityScoped live as
  // long as it does.
  @ActivityScoped
  @Subcomponent(modules = IncomeModule.class)
  public interface IncomeActivitySubcomponent extends AndroidInjector<IncomeActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<IncomeActivity> {}
  }
}
