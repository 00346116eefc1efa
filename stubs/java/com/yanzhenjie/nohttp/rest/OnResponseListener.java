/*
 * Part of the replacement for the NoHttp HTTP client library: the callbacks of a queued request,
 * each called on the main thread with the "what" given to RequestQueue.add.
 */
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {
    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
