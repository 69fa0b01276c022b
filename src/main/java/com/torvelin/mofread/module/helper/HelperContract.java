/*
 * Pairs the help screen's presenter, whose getHelperList starts a request with size and page
 * parameters, with the view that receives each HelperResponse through toHelperList.
 */
package com.torvelin.mofread.module.helper;

import com.torvelin.mofread.module.BasePresenter;
import com.torvelin.mofread.module.BaseView;

public interface HelperContract
{
  public static abstract interface Presenter extends BasePresenter
  {
    public abstract void getHelperList();
  }

  public static abstract interface View extends BaseView
  {
    public abstract void toHelperList(HelperResponse response);
  }
}
