/*
 * Binds ChapterPresenter and ChapterActivity as the contract's presenter and view, each scoped to
 * the activity, so one presenter and one view are kept per activity scope.
 */
package com.torvelin.mofread.module.chapter;

import com.torvelin.mofread.dagger.ActivityScoped;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ChapterModule {

    @ActivityScoped
    @Binds
    abstract ChapterContract.Presenter getPresenter(ChapterPresenter presenter);

    @ActivityScoped
    @Binds
    abstract ChapterContract.View getView(ChapterActivity view);
}
