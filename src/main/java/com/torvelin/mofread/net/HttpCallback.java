/*
 * Receives an async request's outcome on the main thread: body text, or the failure.
 */
package com.torvelin.mofread.net;

public interface HttpCallback {
    void onResponse(String result) throws Exception;

    void onFailure(Exception e);
}
