/*
 * Fills a BookShelfFragment's injected fields after it is constructed. injectMembers first sets
 * the child-fragment injector that belongs to its support DaggerFragment base, then pulls a
 * presenter from its provider into the fragment's presenter field. The providers are kept and only
 * called at injection time, so every injectMembers call asks them again; whether that gives a new
 * presenter depends on the provider behind it.
 */
package com.torvelin.mofread.module.bookshelf;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class BookShelfFragment_MembersInjector
        implements MembersInjector<BookShelfFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>>
            childFragmentInjectorProvider;

    private final Provider<BookShelfContract.Presenter> presenterProvider;

    public BookShelfFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<BookShelfContract.Presenter> presenterProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider fails
        // later, during injection.
        assert childFragmentInjectorProvider != null;
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(BookShelfFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider);
        // The field is not private in BookShelfFragment, which lets this same-package class assign
        // it directly.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<BookShelfFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<BookShelfContract.Presenter> presenterProvider) {
        return new BookShelfFragment_MembersInjector(
                childFragmentInjectorProvider, presenterProvider);
    }

    public static void injectPresenter(
            BookShelfFragment instance, Provider<BookShelfContract.Presenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
