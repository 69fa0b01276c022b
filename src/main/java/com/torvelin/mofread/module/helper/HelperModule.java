/*
 * Binds HelperPresenter and HelperActivity to the contract interfaces, one instance of each per
 * activity scope, so HelperPresenter's constructor gets the activity as its view.
 */
package com.torvelin.mofread.module.helper;

import com.torvelin.mofread.dagger.ActivityScoped;

import dagger.Binds;

@dagger.Module
public abstract class HelperModule {
    @ActivityScoped
    @Binds
    abstract HelperContract.Presenter getPresenter(HelperPresenter helperPresenter);

    @ActivityScoped
    @Binds
    abstract HelperContract.View getView(HelperActivity helperActivity);
}
