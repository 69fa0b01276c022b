/*
 * Fills the injectable members of a BookDetailActivity. The support and platform fragment injector
 * providers go to the DaggerAppCompatActivity_MembersInjector helpers, and the presenter field is
 * set from a BookDetailContract.Presenter provider. All three providers are kept from
 * construction. Each injectMembers call rejects a null activity, runs the two helpers, and assigns
 * the presenter last. The static injectPresenter sets only the presenter field and needs no
 * injector instance.
 */
package com.torvelin.mofread.module.detail;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class BookDetailActivity_MembersInjector implements MembersInjector<BookDetailActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>>
            supportFragmentInjectorProvider;
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
            frameworkFragmentInjectorProvider;
    private final Provider<BookDetailContract.Presenter> presenterProvider;

    public BookDetailActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>>
                    fragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>>
                    frameworkFragmentInjectorProvider,
            Provider<BookDetailContract.Presenter> presenterProvider) {
        // These null checks are Java asserts, active only when assertions are enabled; without
        // them a null presenterProvider is accepted and surfaces as a NullPointerException at the
        // first injection.
        assert fragmentInjectorProvider != null;
        this.supportFragmentInjectorProvider = fragmentInjectorProvider;
        assert frameworkFragmentInjectorProvider != null;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BookDetailActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>>
                    fragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>>
                    frameworkFragmentInjectorProvider,
            Provider<BookDetailContract.Presenter> presenterProvider) {
        return new BookDetailActivity_MembersInjector(
                fragmentInjectorProvider,
                frameworkFragmentInjectorProvider,
                presenterProvider);
    }

    @Override
    public void injectMembers(BookDetailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
                instance, supportFragmentInjectorProvider);
        DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
                instance, frameworkFragmentInjectorProvider);
        // get() is called on every injection rather than once at construction, so each activity
        // receives whatever the provider yields at that moment.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            BookDetailActivity instance, Provider<BookDetailContract.Presenter> presenterProvider) {
        // Unlike injectMembers there is no null check on instance, so a null activity throws
        // NullPointerException at the field write.
        instance.presenter = presenterProvider.get();
    }
}
