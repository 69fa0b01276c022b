/*
 * Registers how a SearchActivity is injected. The subcomponent's builder is bound into Dagger's
 * map of injector factories, keyed by activity class, and each injection builds an activity-scoped
 * subcomponent with SearchModule installed.
 */
package com.torvelin.mofread.dagger;

import android.app.Activity;

import com.torvelin.mofread.module.search.SearchActivity;
import com.torvelin.mofread.module.search.SearchModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_SearchActivityInjector.SearchActivitySubcomponent.class)
public abstract class ActivityBindingModule_SearchActivityInjector {
    private ActivityBindingModule_SearchActivityInjector() {}

    @Binds
    @IntoMap
    @ActivityKey(SearchActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(SearchActivitySubcomponent.Builder builder);

    @ActivityScoped
    @Subcomponent(modules = SearchModule.class)
    public interface SearchActivitySubcomponent extends AndroidInjector<SearchActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SearchActivity> {}
    }

}
