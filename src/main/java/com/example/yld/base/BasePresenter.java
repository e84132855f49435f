package com.example.yld.base;

import java.io.IOException;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasePresenter<V extends BaseView> {
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    /**
     * Sends the call and hands its answer to the view; a failed call or an empty answer goes to
     * onError. Nothing is handed on once the view has been detached.
     */
    protected <T> void request(Call<T> call, Consumer<T> onSuccess) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (mView == null) {
                    return;
                }
                if (response.body() != null) {
                    onSuccess.accept(response.body());
                } else {
                    mView.onError(new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (mView != null) {
                    mView.onError(t);
                }
            }
        });
    }
}
