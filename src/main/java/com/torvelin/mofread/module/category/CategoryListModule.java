/*
 * Tells Dagger to supply CategoryListPresenter wherever CategoryListContract.Presenter is needed
 * and the activity itself as the View, both under ActivityScoped.
 */
package com.torvelin.mofread.module.category;

import com.torvelin.mofread.dagger.ActivityScoped;

import dagger.Binds;

@dagger.Module
public abstract class CategoryListModule {
    @ActivityScoped
    @Binds
    abstract CategoryListContract.Presenter getPresenter(CategoryListPresenter presenter);

    @ActivityScoped
    @Binds
    abstract CategoryListContract.View getView(CategoryListActivity categoryListActivity);

}
