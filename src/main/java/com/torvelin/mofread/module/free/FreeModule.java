/*
 * Binds FreePresenter and FreeActivity to the contract interfaces, one instance each per activity
 * scope, so FreePresenter's constructor gets the activity as its view.
 */
package com.torvelin.mofread.module.free;

import com.torvelin.mofread.dagger.ActivityScoped;

import dagger.Binds;

@dagger.Module
public abstract class FreeModule
{
  @ActivityScoped
  @Binds
  abstract FreeContract.Presenter getPresenter(FreePresenter presenter);

  @ActivityScoped
  @Binds
  abstract FreeContract.View getView(FreeActivity activity);
}
