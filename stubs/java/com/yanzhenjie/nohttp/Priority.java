/*
 * Part of the replacement for the NoHttp HTTP client library: a request's priority in its queue
 * (higher runs first, equal ones in the order they were added).
 */
package com.yanzhenjie.nohttp;

public enum Priority {
    LOW, DEFAULT
}
