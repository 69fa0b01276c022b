package com.torvelin.mofread.api;

/**
 * Envelope of every Retrofit reply: status 1 means success, any other status carries msg.
 */
public class BaseResponse {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
