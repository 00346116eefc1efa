/*
 * X sign-in (OAuth 1.0a against X's server at ServerUrls.xBaseUrl). getLoginUrl runs the request-token step and returns the
 * authorize page that the login screen opens; XAccessTokenFetcher runs the access-token step with
 * post. The consumer key and secret are the meta-data x_consumer_key / x_consumer_secret, the
 * callback x_callback_url (a custom scheme, which OAuthWebViewClient takes as the redirect).
 */
package com.melretec.ossdk.agent.login

import android.util.Base64
import app.ServerUrls
import app.login.LoginDispatcher
import com.melretec.ossdk.agent.FoyoOSSDK
import com.melretec.ossdk.agent.ui.OSApplication
import com.melretec.ossdk.agent.util.OSUtils
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.TreeMap
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class LoginUrlProvider {
    /** Secret of the request token, which signs the access-token step. */
    private var tokenSecret = ""

    fun requestLoginUrl(): String {
        tokenSecret = ""
        val answer = post(ServerUrls.xBaseUrl + "oauth/request_token", mapOf("oauth_callback" to meta("x_callback_url")))
        tokenSecret = answer["oauth_token_secret"] ?: ""
        return ServerUrls.xBaseUrl + "oauth/authorize?oauth_token=" + answer["oauth_token"]
    }

    /** Signed POST (HMAC-SHA1) with the given oauth_* parameters; returns the form-encoded answer. */
    fun post(url: String, params: Map<String, String>): Map<String, String> {
        val oauth = TreeMap(params)
        oauth["oauth_consumer_key"] = meta("x_consumer_key")
        oauth["oauth_nonce"] = UUID.randomUUID().toString().replace("-", "")
        oauth["oauth_signature_method"] = "HMAC-SHA1"
        oauth["oauth_timestamp"] = (System.currentTimeMillis() / 1000).toString()
        oauth["oauth_version"] = "1.0"
        val base = "POST&" + enc(url) + "&" + enc(oauth.entries.joinToString("&") { enc(it.key) + "=" + enc(it.value) })
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec((enc(meta("x_consumer_secret")) + "&" + enc(tokenSecret)).toByteArray(), "HmacSHA1"))
        oauth["oauth_signature"] = Base64.encodeToString(mac.doFinal(base.toByteArray()), Base64.NO_WRAP)
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.connectTimeout = 15000
        conn.readTimeout = 15000
        conn.setRequestProperty("Authorization", "OAuth " + oauth.entries.joinToString(", ") { enc(it.key) + "=\"" + enc(it.value) + "\"" })
        val code = conn.responseCode
        val body = (if (code == 200) conn.inputStream else conn.errorStream)?.bufferedReader()?.use { it.readText() } ?: ""
        if (code != 200) throw IOException("X answered $code: $body")
        return body.split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
    }

    companion object {
        /** Blocking: call off the main thread. A failure is also reported to the login listener. */
        @JvmStatic
        fun getLoginUrl(): String {
            try {
                return LoginUrlProviderHolder.instance.requestLoginUrl()
            } catch (e: Exception) {
                fail(e)
                throw e
            }
        }

        fun fail(e: Exception) {
            FoyoOSSDK.getInstance().runOnMainThread({ LoginDispatcher.notifyLoginFailure("X login failed: " + e.message) }, 0)
        }

        private fun meta(key: String): String = OSUtils.getMeta(OSApplication.sContext, key)
            ?: throw IOException("meta-data $key missing")

        private fun enc(s: String): String =
            URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
    }
}
