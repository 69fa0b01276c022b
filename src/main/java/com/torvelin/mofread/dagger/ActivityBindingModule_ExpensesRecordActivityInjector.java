package com.torvelin.mofread.dagger;

import android.app.Activity;

import com.torvelin.mofread.module.expenses.ExpensesRecordActivity;
import com.torvelin.mofread.module.expenses.ExpensesRecordModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_ExpensesRecordActivityInjector.ExpensesRecordActivitySubcomponent.class
  }
)
public abstract class ActivityBindingModule_ExpensesRecordActivityInjector {
  // Only holds abstract bindings and is never instantiated.
  private ActivityBindingModule_ExpensesRecordActivityInjector() {}

  // Puts the builder into the activity injector map under ExpensesRecordActivity, so injecting that
  // activity builds this subcomponent. The builder must be listed in subcomponents above.
  @Binds
  @IntoMap
  @ActivityKey(ExpensesRecordActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ExpensesRecordActivitySubcomponent.Builder builder);

  // One subcomponent per injected ExpensesRecordActivity. Objects scoped with ActivityScoped live as
  // long as it does.
  @ActivityScoped
  @Subcomponent(modules = ExpensesRecordModule.class)
  public interface ExpensesRecordActivitySubcomponent extends AndroidInjector<ExpensesRecordActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ExpensesRecordActivity> {}
  }
}
