/*
 * Binds the income contract's Presenter to IncomePresenter and its View to IncomeActivity, both
 * under @ActivityScoped.
 */
package com.torvelin.mofread.module.income;

import com.torvelin.mofread.dagger.ActivityScoped;

import dagger.Binds;

@dagger.Module
public abstract class IncomeModule {

    @ActivityScoped
    @Binds
    abstract IncomeContract.Presenter getPresenter(IncomePresenter presenter);

    @ActivityScoped
    @Binds
    abstract IncomeContract.View getView(IncomeActivity view);
}
