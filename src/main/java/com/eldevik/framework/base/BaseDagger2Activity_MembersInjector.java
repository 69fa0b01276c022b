/*
 * Fills the injectable members of a BaseDagger2Activity from two providers of dispatching fragment
 * injectors, one for support-library fragments and one for platform fragments. The constructor, or
 * create, keeps both providers. Each injectMembers call rejects a null activity, then passes the
 * activity with each provider to the matching static helper of
 * DaggerAppCompatActivity_MembersInjector, support first and framework second.
 */
package com.eldevik.framework.base;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * dagger2注入activity
 */
public final class BaseDagger2Activity_MembersInjector implements MembersInjector<BaseDagger2Activity> {

    /**support包下的 fragment注入*/
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
    /**framework包下的 fragment注入*/
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

    public BaseDagger2Activity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
                                                  Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
        // These null checks are Java asserts, so they run only when assertions are enabled;
        // otherwise a null provider is stored as is.
        assert fragmentInjectorProvider != null;
        this.supportFragmentInjectorProvider = fragmentInjectorProvider;

        assert frameworkFragmentInjectorProvider != null;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    }

    public static MembersInjector<BaseDagger2Activity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
                                                                 Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
        return new BaseDagger2Activity_MembersInjector(fragmentInjectorProvider, frameworkFragmentInjectorProvider);
    }

    @Override public void injectMembers(BaseDagger2Activity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Neither provider is queried here; each is handed on whole, so resolving it is left to
        // the helper.
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider);
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
    }
}
