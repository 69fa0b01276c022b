/*
 * Binds RechargePresenter and RechargeActivity to their contract interfaces, with one instance of
 * each per activity scope.
 */
package com.torvelin.mofread.module.recharge;

import com.torvelin.mofread.dagger.ActivityScoped;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class RechargeModule {

    @ActivityScoped
    @Binds
    abstract RechargeContract.Presenter getPresenter(RechargePresenter presenter);

    @ActivityScoped
    @Binds
    abstract RechargeContract.View getView(RechargeActivity activity);
}
