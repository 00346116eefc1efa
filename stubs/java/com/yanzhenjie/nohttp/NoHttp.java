/*
 * Replacement for the NoHttp HTTP client library (com.yanzhenjie.nohttp), which no registry
 * serves: a small client over HttpURLConnection that makes real requests. This class holds the
 * settings from initialize and makes request queues.
 */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.RequestQueue;

public final class NoHttp {
    private static InitializationConfig sConfig;

    private NoHttp() {
    }

    public static void initialize(InitializationConfig config) {
        sConfig = config;
    }

    /** The settings given to initialize, or the defaults when it was not called. */
    public static InitializationConfig getInitializeConfig() {
        InitializationConfig config = sConfig;
        return config != null ? config : InitializationConfig.newBuilder(null).build();
    }

    /** A started queue with threadPoolSize worker threads. */
    public static RequestQueue newRequestQueue(int threadPoolSize) {
        RequestQueue queue = new RequestQueue(threadPoolSize);
        queue.start();
        return queue;
    }
}
