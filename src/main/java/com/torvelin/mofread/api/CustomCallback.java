package com.torvelin.mofread.api;

import com.torvelin.mofread.module.BaseView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Status 1 goes to onSuccess; any other status, an HTTP error or a network failure goes to
 * onFailure, which shows it through the view's onUnknownError. The view's onEnd runs either way.
 */
public abstract class CustomCallback<T extends BaseResponse> implements Callback<T> {
    private final BaseView view;

    public CustomCallback(BaseView view) {
        this.view = view;
    }

    protected abstract void onSuccess(T response);

    /**
     * code is the reply's status, the HTTP code, or -1 when the request failed to complete.
     */
    protected void onFailure(int code, String message) {
        if (view != null) view.onUnknownError(code, message);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            T body = response.body();
            if (body == null) {
                onFailure(response.code(), response.message());
            } else if (body.getStatus() == 1) {
                onSuccess(body);
            } else {
                onFailure(body.getStatus(), body.getMsg());
            }
        } finally {
            if (view != null) view.onEnd();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            onFailure(-1, t.getMessage());
        } finally {
            if (view != null) view.onEnd();
        }
    }
}
