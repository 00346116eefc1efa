/*
 * Part of the replacement for the NoHttp HTTP client library: a request whose result is the body
 * parsed as a JSON object (a body that is not one makes the response a failure).
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import org.json.JSONObject;

public class JsonObjectRequest extends Request<JSONObject> {
    public JsonObjectRequest(String url, RequestMethod method) {
        super(url, method);
        addHeader("Accept", "application/json");
    }

    @Override
    public JSONObject parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        return new JSONObject(StringRequest.parseResponseString(responseHeaders, responseBody));
    }
}
