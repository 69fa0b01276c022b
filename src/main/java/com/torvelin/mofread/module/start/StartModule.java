/*
 * Binds StartActivity as the contract's View and StartPresenter as its Presenter within the
 * activity scope, so StartPresenter's constructor receives that activity.
 */
package com.torvelin.mofread.module.start;

import com.torvelin.mofread.dagger.ActivityScoped;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class StartModule {
    @ActivityScoped
    @Binds
    abstract StartContract.View getView(StartActivity activity);

    @ActivityScoped
    @Binds
    abstract StartContract.Presenter getPresenter(StartPresenter presenter);
}
