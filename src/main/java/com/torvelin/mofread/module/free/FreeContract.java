package com.torvelin.mofread.module.free;

import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;

/**
 * Pairs the getFree request with toFree, the view callback that receives its FreeResponse.
 */
public interface FreeContract
{
  public static abstract interface Presenter extends BasePresenter
  {
    public abstract void getFree();
  }

  public static abstract interface View extends BaseView
  {
    public abstract void toFree(FreeResponse response);
  }
}
