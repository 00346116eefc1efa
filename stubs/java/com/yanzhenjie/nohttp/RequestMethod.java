/* Part of the replacement for the NoHttp HTTP client library: the HTTP methods requests use. */
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
