package com.torvelin.mofread;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.Serializable;

/**
 * Base of the app's fragments. The parameter handed in with setSerializable (an Action or a
 * String) is kept in the arguments, so it survives the fragment being recreated.
 */
public class BaseFragment extends Fragment {

    private static final String KEY_SERIALIZABLE = "serializable";

    /**
     * Must be called before the fragment is added.
     */
    public void setSerializable(Serializable serializable) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putSerializable(KEY_SERIALIZABLE, serializable);
    }

    public Serializable getSerializable() {
        Bundle args = getArguments();
        return args == null ? null : args.getSerializable(KEY_SERIALIZABLE);
    }

    /**
     * Closes the host activity, if the fragment still has one.
     */
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
