/*
 * Binds BoughtActivity as the contract's view and BoughtPresenter as its presenter, each once per
 * activity scope.
 */
package com.torvelin.mofread.module.bought;

import com.torvelin.mofread.dagger.ActivityScoped;

import dagger.Binds;

@dagger.Module
public abstract class BoughtModule {

    @ActivityScoped
    @Binds
    abstract BoughtContract.View getView(BoughtActivity activity);

    @ActivityScoped
    @Binds
    abstract BoughtContract.Presenter getPresenter(BoughtPresenter presenter);
}
