package com.torvelin.mofread.module;

public interface BasePresenter {
    /**
     * Called when the view goes away; replies that arrive later are no longer delivered to it.
     */
    void onDetachView();
}
