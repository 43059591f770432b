// Stands in for OkGo's Callback (com.lzy.okgo.callback.Callback): what OkGo calls, on the main thread.
package com.lzy.okgo.callback;

public interface Callback<T> {
    void onStart();

    void onSuccess(T body);

    void onError(Throwable e);

    void onFinish();
}
