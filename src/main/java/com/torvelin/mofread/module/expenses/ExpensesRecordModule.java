/*
 * Binds the concrete presenter and activity to the contract interfaces, both activity-scoped, so
 * one presenter and one view are shared within an activity's graph.
 */
package com.torvelin.mofread.module.expenses;

import com.torvelin.mofread.dagger.ActivityScoped;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ExpensesRecordModule {
    @ActivityScoped
    @Binds
    abstract ExpensesRecordContract.Presenter getPresenter(ExpensesRecordPresenter presenter);

    @ActivityScoped
    @Binds
    abstract ExpensesRecordContract.View getView(ExpensesRecordActivity activity);
}
