/*
 * Part of the replacement for the NoHttp HTTP client library: the settings NoHttp.initialize
 * takes (connection and read timeouts, in milliseconds).
 */
package com.yanzhenjie.nohttp;

import android.content.Context;

public final class InitializationConfig {
    private final int connectTimeout;
    private final int readTimeout;

    private InitializationConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    /**
     * The context is ignored, so null works here; NoHttp's own builder keeps the context and uses
     * it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public static final class Builder {
        private int connectTimeout = 10_000;
        private int readTimeout = 10_000;

        public Builder connectionTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
