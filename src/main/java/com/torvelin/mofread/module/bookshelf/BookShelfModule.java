/*
 * Binds the fragment as the bookshelf View and BookShelfPresenter as its Presenter, both
 * fragment-scoped, so the presenter's View dependency is the fragment in this graph.
 */
package com.torvelin.mofread.module.bookshelf;

import com.torvelin.mofread.dagger.FragmentScoped;

import dagger.Binds;

@dagger.Module
public abstract class BookShelfModule {
    @FragmentScoped
    @Binds
    abstract BookShelfContract.View bookShelfFragment(BookShelfFragment fragment);

    @FragmentScoped
    @Binds
    abstract BookShelfContract.Presenter bookShelfPresenter(BookShelfPresenter presenter);
}
