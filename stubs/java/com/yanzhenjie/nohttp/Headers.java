/*
 * Part of the replacement for the NoHttp HTTP client library: the status code and header fields
 * of a response.
 */
package com.yanzhenjie.nohttp;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Headers {
    private final int responseCode;
    private final Map<String, List<String>> fields;

    public Headers(int responseCode, Map<String, List<String>> fields) {
        this.responseCode = responseCode;
        this.fields = fields != null ? fields : Collections.<String, List<String>>emptyMap();
    }

    /** The HTTP status code, or -1 when no response arrived. */
    public int getResponseCode() {
        return responseCode;
    }

    /** The first value of a header field (name matched ignoring case), or null. */
    public String getValue(String name) {
        for (Map.Entry<String, List<String>> e : fields.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }
}
