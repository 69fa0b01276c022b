/*
 * Binds the contract interfaces to ExchangePresenter and ExchangeActivity, each activity-scoped,
 * so one presenter serves one activity.
 */
package com.torvelin.mofread.module.exchange;

import com.torvelin.mofread.dagger.ActivityScoped;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ExchangeModule {

    @ActivityScoped
    @Binds
    abstract ExchangeContract.Presenter getPresenter(ExchangePresenter presenter);

    @ActivityScoped
    @Binds
    abstract ExchangeContract.View getView(ExchangeActivity activity);
}
