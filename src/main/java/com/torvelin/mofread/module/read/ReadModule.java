/*
 * Binds ReadActivity as the contract view and ReadPresenter as the contract presenter, each held
 * once per activity scope.
 */
package com.torvelin.mofread.module.read;

import com.torvelin.mofread.dagger.ActivityScoped;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ReadModule {
    @ActivityScoped
    @Binds
    abstract ReadContract.View getView(ReadActivity value);

    @ActivityScoped
    @Binds
    abstract ReadContract.Presenter getPresenter(ReadPresenter value);


}
