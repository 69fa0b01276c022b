package com.torvelin.mofread.module;

public interface BaseView {
    /**
     * Called when a request has ended, after success and failure alike.
     */
    void onEnd();

    /**
     * Called when a request fails: code is the reply's status, the HTTP code, or -1 when no reply
     * came; msg is the server's message or the failure's.
     */
    void onUnknownError(int code, String msg);
}
