package com.torvelin.mofread.base;

import android.text.TextUtils;
import android.widget.Toast;

import dagger.android.support.DaggerFragment;

/**
 * Base of the injected fragments: Dagger fills their @Inject fields in onAttach.
 */
public class BaseDagger2Fragment extends DaggerFragment {

    /**
     * Default error path of the views: shows the server's message, or 操作失败 without one. A reply
     * that arrives after the fragment has left its activity shows nothing.
     */
    public void onUnknownError(int code, String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), TextUtils.isEmpty(msg) ? "操作失败" : msg, Toast.LENGTH_SHORT).show();
        }
    }
}
