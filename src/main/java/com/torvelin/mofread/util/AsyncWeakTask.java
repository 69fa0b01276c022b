package com.torvelin.mofread.util;

import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask that holds the objects given to its constructor only weakly. doInBackgroundImpl
 * runs in the background; on the main thread its result goes to onPostExecute(objs, result), or
 * its exception to onException(objs, e), with those objects. If one of them has been collected in
 * the meantime, neither is called.
 */
public abstract class AsyncWeakTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final WeakReference<Object>[] references;
    private Exception exception;

    @SuppressWarnings("unchecked")
    public AsyncWeakTask(Object... objs) {
        references = new WeakReference[objs.length];
        for (int i = 0; i < objs.length; i++) {
            references[i] = new WeakReference<>(objs[i]);
        }
    }

    protected abstract Result doInBackgroundImpl(Params... params) throws Exception;

    @Override
    protected final Result doInBackground(Params... params) {
        try {
            return doInBackgroundImpl(params);
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Result result) {
        Object[] objs = new Object[references.length];
        for (int i = 0; i < references.length; i++) {
            objs[i] = references[i].get();
            if (objs[i] == null) {
                return;
            }
        }
        if (exception == null) {
            onPostExecute(objs, result);
        } else {
            onException(objs, exception);
        }
    }

    protected void onPostExecute(Object[] objs, Result result) {
    }

    protected void onException(Object[] objs, Exception e) {
        Log.e("AsyncWeakTask", "background work failed", e);
    }
}
