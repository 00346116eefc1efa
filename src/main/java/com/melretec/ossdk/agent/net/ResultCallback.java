/*
 * Receives a successful answer of HttpUtil.requestVerifySmsCode; a failed one is shown by HttpUtil.
 */
package com.melretec.ossdk.agent.net;

import org.json.JSONObject;

public interface ResultCallback {
    void onSuccess(JSONObject data);
}
