/*
 * Fills the injectable members of a BaseDagger2Fragment from one provider of a dispatching
 * injector for support-library child fragments. The constructor, or create, keeps the provider,
 * and each injectMembers call rejects a null fragment with NullPointerException, then hands the
 * fragment and the provider to DaggerFragment_MembersInjector.injectChildFragmentInjector.
 */
package com.eldevik.framework.base;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * dagger2注入fragment
 * 默认注入 support包下的{@link Fragment}
 */
public final class BaseDagger2Fragment_MembersInjector implements MembersInjector<BaseDagger2Fragment> {

    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    public BaseDagger2Fragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        // This is a Java assert, so the null check runs only with assertions enabled.
        assert childFragmentInjectorProvider != null;
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    }

    public static MembersInjector<BaseDagger2Fragment> create
            (Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        return new BaseDagger2Fragment_MembersInjector(childFragmentInjectorProvider);
    }

    @Override public void injectMembers(BaseDagger2Fragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider);
    }
}
