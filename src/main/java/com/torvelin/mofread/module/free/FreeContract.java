/*
 * Pairs the free screen's presenter, whose getFree starts a request, with the view that receives
 * the resulting FreeResponse in toFree.
 */
package com.torvelin.mofread.module.free;

import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;

public interface FreeContract
{
  interface Presenter extends BasePresenter
  {
    void getFree();
  }

  interface View extends BaseView
  {
    void toFree(FreeResponse response);
  }
}
