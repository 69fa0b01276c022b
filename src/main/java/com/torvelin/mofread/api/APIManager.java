package com.torvelin.mofread.api;

import retrofit2.Call;

public final class APIManager {

    /**
     * Sends the request in the background; the callback runs on the main thread.
     */
    public static <T extends BaseResponse> void setSubscribe(Call<T> call, CustomCallback<T> callback) {
        call.enqueue(callback);
    }
}
