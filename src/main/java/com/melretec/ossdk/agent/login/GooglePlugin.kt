/*
 * Google sign-in. FoyoOSSDK.onActivityResult (request 9002) copies the signed-in account into a
 * GoogleUserInfo; its id token then goes to the backend's third-party login, whose answer goes on
 * like any login. The client is the one in GoogleLoginSessionHolder.session, so logout signs out
 * of the client sign-in used.
 */
package com.melretec.ossdk.agent.login

import android.net.Uri
import app.login.LoginDispatcher
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.melretec.ossdk.agent.FoyoOSSDK
import com.melretec.ossdk.agent.net.HttpUtil
import org.json.JSONObject

class GooglePlugin {
    val signInClient: GoogleSignInClient?
        get() = GoogleLoginSessionHolder.session.client

    fun onSignInResult(info: GoogleUserInfo) {
        val token = info.idToken
        if (token.isNullOrEmpty()) {
            LoginDispatcher.notifyLoginFailure("google login failed: no id token")
            return
        }
        val extra = JSONObject().put("uid", info.id ?: "").put("email", info.email ?: "")
            .put("nickname", info.displayName ?: "")
        // "101" is Google's id in the server's logon list.
        HttpUtil.getInstance().requestThirdLogin(GoogleLoginSessionHolder.session.activity
            ?: FoyoOSSDK.getInstance().activity, "101", token, extra.toString())
    }

    class GoogleUserInfo(val plugin: GooglePlugin) {
        var displayName: String? = null
        var email: String? = null
        var familyName: String? = null
        var givenName: String? = null
        var id: String? = null
        var idToken: String? = null
        var serverAuthCode: String? = null
        var photoUrl: Uri? = null
    }
}
