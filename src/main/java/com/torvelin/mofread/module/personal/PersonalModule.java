/*
 * Binds PersonalFragment as the contract's view and PersonalPresenter as its presenter, each kept
 * once per fragment scope.
 */
package com.torvelin.mofread.module.personal;

import com.torvelin.mofread.dagger.FragmentScoped;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PersonalModule {

    @FragmentScoped
    @Binds
    abstract PersonalContract.View getView(PersonalFragment view);

    @FragmentScoped
    @Binds
    abstract PersonalContract.Presenter getPresenter(PersonalPresenter presenter);
}
