/*
 * Binds the login contract's Presenter to LoginPresenter and its View to LoginActivity, both under
 * @ActivityScoped.
 */
package com.torvelin.mofread.module.login;

import com.torvelin.mofread.dagger.ActivityScoped;

import dagger.Binds;

@dagger.Module
public abstract class LoginModule {

    @ActivityScoped
    @Binds
    abstract LoginContract.Presenter getPresenter(LoginPresenter presenter);

    @ActivityScoped
    @Binds
    abstract LoginContract.View getView(LoginActivity view);
}
