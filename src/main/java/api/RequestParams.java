/*
 * Adds a signature, built from params by UrlSigner.sign with signKey and stored under signName, and
 * then fields as form fields (HttpUtil.formFields), to a request.
 */
package api;

import com.melretec.ossdk.agent.net.HttpUtil;
import com.yanzhenjie.nohttp.rest.StringRequest;

import app.login.UrlSigner;

import java.util.TreeMap;

public abstract class RequestParams {
    public static void addParams(TreeMap params, String signKey, StringRequest request, String signName, TreeMap fields) {
        request.add(signName, UrlSigner.sign(params, signKey));
        request.add(HttpUtil.formFields(fields));
    }
}
