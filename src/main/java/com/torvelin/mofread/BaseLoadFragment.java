package com.torvelin.mofread;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.Serializable;

/**
 * A fragment whose view depends on data loaded first. onCreateView returns a container showing a
 * spinner, runs doBackgroundLoad(getSerializable()) off the main thread, and then, on the main
 * thread, puts the view from onCreateViewCompletely into the container. A null result or a failed
 * load calls onResultIsNull with the emptied container instead.
 */
public abstract class BaseLoadFragment extends BaseFragment {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The container of the current view; null once the view is destroyed. A load that finishes
     * for another container is dropped.
     */
    private LinearLayout mRoot;

    /**
     * Builds the content from a non-null load result.
     */
    protected abstract View onCreateViewCompletely(Serializable result, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Runs on a background thread with the fragment's serializable.
     */
    protected abstract Serializable doBackgroundLoad(Serializable param) throws Exception;

    /**
     * Called on the main thread when the load returned null or threw.
     */
    protected abstract void onResultIsNull(LinearLayout parent);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final LinearLayout root = new LinearLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(new ProgressBar(getActivity()));
        mRoot = root;
        final Serializable param = getSerializable();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Serializable result = null;
                try {
                    result = doBackgroundLoad(param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Serializable loaded = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRoot != root) {
                            return;
                        }
                        root.removeAllViews();
                        if (loaded == null) {
                            onResultIsNull(root);
                        } else {
                            View view = onCreateViewCompletely(loaded, inflater, container, savedInstanceState);
                            root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                    }
                });
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRoot = null;
    }

    /**
     * Loads again by recreating the view: onDestroyView runs first, so subclasses that register
     * in onCreateViewCompletely and unregister in onDestroyView stay paired.
     */
    public void refresh() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        }
    }
}
