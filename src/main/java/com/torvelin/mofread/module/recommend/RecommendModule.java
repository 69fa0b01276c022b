/*
 * Binds the fragment to the view contract and the presenter to the presenter contract, with one
 * instance of each per fragment scope.
 */
package com.torvelin.mofread.module.recommend;

import com.torvelin.mofread.dagger.FragmentScoped;

import dagger.Binds;

@dagger.Module
public abstract class RecommendModule {

    @FragmentScoped
    @Binds
    abstract RecommendContract.View getView(RecommendFragment fragment);

    @FragmentScoped
    @Binds
    abstract RecommendContract.Presenter getPresenter(RecommendPresenter presenter);

}
