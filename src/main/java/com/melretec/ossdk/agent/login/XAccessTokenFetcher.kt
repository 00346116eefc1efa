/*
 * The access-token step of X sign-in, run on a worker thread: the oauth_token and oauth_verifier of
 * the given url are exchanged (signed by the provider) for the user's access token, which goes to
 * the backend's third-party login on the main thread. Any failure is a login failure.
 */
package com.melretec.ossdk.agent.login

import android.net.Uri
import com.melretec.ossdk.agent.FoyoOSSDK
import com.melretec.ossdk.agent.net.HttpUtil
import org.json.JSONObject

class XAccessTokenFetcher(val provider: LoginUrlProvider, val url: String) : Runnable {
    override fun run() {
        try {
            val uri = Uri.parse(url)
            val answer = provider.post(uri.scheme + "://" + uri.authority + uri.path, mapOf(
                "oauth_token" to uri.getQueryParameter("oauth_token")!!,
                "oauth_verifier" to uri.getQueryParameter("oauth_verifier")!!))
            val extra = JSONObject().put("uid", answer["user_id"]).put("nickname", answer["screen_name"])
                .put("token_secret", answer["oauth_token_secret"]).toString()
            // "105" is X's id in the server's logon list.
            FoyoOSSDK.getInstance().runOnMainThread({
                HttpUtil.getInstance().requestThirdLogin(FoyoOSSDK.getInstance().activity, "105", answer["oauth_token"], extra)
            }, 0)
        } catch (e: Exception) {
            LoginUrlProvider.fail(e)
        }
    }
}
