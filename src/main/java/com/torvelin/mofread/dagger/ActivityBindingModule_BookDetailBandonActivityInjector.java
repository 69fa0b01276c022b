package com.torvelin.mofread.dagger;

import android.app.Activity;

import com.torvelin.mofread.module.detail.BookDetailBandonActivity;
import com.torvelin.mofread.module.detail.BookDetailModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/** Module adapter for binding a dagger.android.AndroidInjector */
@Module(
  subcomponents = {
    ActivityBindingModule_BookDetailBandonActivityInjector.BookDetailBandonActivitySubcomponent.class
  }
)
public abstract class ActivityBindingModule_BookDetailBandonActivityInjector {
  // Only holds abstract bindings and is never instantiated.
  private ActivityBindingModule_BookDetailBandonActivityInjector() {}

  // Puts the builder into the activity injector map under BookDetailBandonActivity, so injecting
  // that activity builds this subcomponent. The builder must be listed in subcomponents above.
  @Binds
  @IntoMap
  @ActivityKey(BookDetailBandonActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      BookDetailBandonActivitySubcomponent.Builder builder);

  // One subcomponent per injected BookDetailBandonActivity. Objects scoped with ActivityScoped live
  // as long as it does.
  @ActivityScoped
  @Subcomponent(modules = BookDetailModule.class)
  public interface BookDetailBandonActivitySubcomponent
      extends AndroidInjector<BookDetailBandonActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BookDetailBandonActivity> {}
  }
}
