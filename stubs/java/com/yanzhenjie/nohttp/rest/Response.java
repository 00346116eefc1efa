/*
 * Part of the replacement for the NoHttp HTTP client library: the outcome of a request. It
 * succeeded when an HTTP response arrived and was parsed, whatever its status code; otherwise
 * getException() tells why.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

public final class Response<T> {
    private final Headers headers;
    private final T result;
    private final Exception exception;

    public Response(Headers headers, T result, Exception exception) {
        this.headers = headers;
        this.result = result;
        this.exception = exception;
    }

    public int responseCode() {
        return headers.getResponseCode();
    }

    public Headers getHeaders() {
        return headers;
    }

    public boolean isSucceed() {
        return exception == null;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
