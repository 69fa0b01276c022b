/*
 * Root Dagger graph for the app. The builder binds the BaseApplication before build(), and inject
 * then fills the application's fields from the API and activity modules.
 */
package com.torvelin.mofread.dagger;

import com.torvelin.mofread.BaseApplication;
import com.torvelin.mofread.api.ApiModule;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

/**
 * The application graph: the APIClient and one subcomponent per activity of ActivityBindingModule.
 */
@Component(modules = {AndroidSupportInjectionModule.class, ApiModule.class, ActivityBindingModule.class})
public interface AppComponent {

    void inject(BaseApplication application);

    @Component.Builder
    interface Builder {
        /**
         * Binds the passed application into the graph so it can be injected; it has to be set
         * before build() is called.
         */
        @BindsInstance
        Builder application(BaseApplication application);

        AppComponent build();
    }
}
