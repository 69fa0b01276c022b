/*
 * Binds the presenter and view interfaces to their concrete classes, one instance of each per
 * activity scope, so the presenter's constructor receives that same activity as its view.
 */
package com.torvelin.mofread.module.detail;

import com.torvelin.mofread.dagger.ActivityScoped;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class BookDetailModule {

    @ActivityScoped
    @Binds
    abstract BookDetailContract.Presenter getPresenter(BookDetailPresenter presenter);

    @ActivityScoped
    @Binds
    abstract BookDetailContract.View getView(BookDetailBandonActivity view);


}
