package com.torvelin.mofread.dagger;

import android.app.Activity;

import com.torvelin.mofread.module.login.LoginActivity;
import com.torvelin.mofread.module.login.LoginModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_LoginActivityInjector.LoginActivitySubcomponent.class
  }
)
public abstract class ActivityBindingModule_LoginActivityInjector {
  // Only holds abstract bindings and is never instantiated.
  private ActivityBindingModule_LoginActivityInjector() {}

  // Puts the builder into the activity injector map under LoginActivity, so injecting that
  // activity builds this subcomponent. The builder must be listed in subcomponents above.
  @Binds
  @IntoMap
  @ActivityKey(LoginActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      LoginActivitySubcomponent.Builder builder);

  // One subcomponent per injected LoginActivity. Objects scoped with ActivityScoped live as
  // long as it does.
  @ActivityScoped
  @Subcomponent(modules = LoginModule.class)
  public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LoginActivity> {}
  }
}
