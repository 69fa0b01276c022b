/*
 * Tells Dagger to supply BookStoreFragment wherever the contract's View is needed and
 * BookStorePresenter for its Presenter, with both bindings marked @FragmentScoped.
 */
package com.torvelin.mofread.module.bookstore;

import com.torvelin.mofread.dagger.FragmentScoped;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class BookStoreModule {
    @FragmentScoped
    @Binds
    abstract BookStoreContract.View bookStoreFragment(BookStoreFragment bookStoreFragment);

    @FragmentScoped
    @Binds
    abstract BookStoreContract.Presenter bookStorePresenter(BookStorePresenter bookStorePresenter);
}
