/*
 * Adds a signature, built from params by UrlSigner.sign and stored under key, and then the result
 * of HttpUtil.a on map, to a request.
 */
package api;

import com.melretec.ossdk.agent.net.HttpUtil;
import com.yanzhenjie.nohttp.rest.StringRequest;

import app.login.UrlSigner;

import java.util.TreeMap;

public abstract class RequestParams {
    public static void addParams(TreeMap params, String string, StringRequest request, String key, TreeMap map) {
        request.add(key, UrlSigner.sign(params, string));
        request.add(HttpUtil.a(map));
    }
}
