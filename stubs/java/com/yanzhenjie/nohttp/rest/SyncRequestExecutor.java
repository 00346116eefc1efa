/*
 * Part of the replacement for the NoHttp HTTP client library: runs a request on the calling
 * thread over HttpURLConnection and returns its Response (never throws; failures are in it).
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public enum SyncRequestExecutor {
    INSTANCE;

    public <T> Response<T> execute(Request<T> request) {
        Headers headers = new Headers(-1, null);
        HttpURLConnection connection = null;
        try {
            if (request.isCanceled()) {
                throw new IOException("Request canceled");
            }
            boolean post = request.getRequestMethod() == RequestMethod.POST;
            String query = request.encodeParams();
            String url = request.url();
            if (!post && !query.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Only the connect and read timeouts are taken from the config here, so each request
            // goes out with no cookie handling and no response cache, unlike NoHttp, which stores
            // and sends cookies and caches responses as its initialization config sets.
            InitializationConfig config = NoHttp.getInitializeConfig();
            connection.setConnectTimeout(config.getConnectTimeout());
            connection.setReadTimeout(config.getReadTimeout());
            connection.setRequestMethod(request.getRequestMethod().name());
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                connection.setRequestProperty(h.getKey(), h.getValue());
            }
            if (post) {
                byte[] body = (request.jsonBody != null ? request.jsonBody : query).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                if (connection.getRequestProperty("Content-Type") == null) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                }
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            headers = new Headers(code, connection.getHeaderFields());
            byte[] body = readAll(code >= 400 ? connection.getErrorStream() : connection.getInputStream());
            return new Response<>(headers, request.parseResponse(headers, body), null);
        } catch (Exception e) {
            return new Response<>(headers, null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
