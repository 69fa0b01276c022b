/*
 * Binds SearchPresenter and SearchActivity to the contract interfaces, each scoped to the
 * activity, so injection supplies matching instances.
 */
package com.torvelin.mofread.module.search;

import com.torvelin.mofread.dagger.ActivityScoped;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SearchModule {

    @ActivityScoped
    @Binds
    abstract SearchContract.Presenter getPresenter(SearchPresenter verifyPresenter);

    @ActivityScoped
    @Binds
    abstract SearchContract.View getView(SearchActivity verifyActivity);

}
