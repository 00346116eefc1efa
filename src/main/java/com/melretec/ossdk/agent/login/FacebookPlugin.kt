/*
 * Facebook login on the SDK's activity. The access token goes to the backend's third-party login,
 * whose answer goes on like any login; an error is a login failure and a cancel a login cancel.
 * getInstance() is null when the app has no com.facebook.sdk.ApplicationId meta-data.
 */
package com.melretec.ossdk.agent.login

import android.content.Intent
import app.login.LoginDispatcher
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.melretec.ossdk.agent.FoyoOSSDK
import com.melretec.ossdk.agent.net.HttpUtil
import com.melretec.ossdk.agent.ui.OSApplication
import com.melretec.ossdk.agent.util.OSUtils
import login.BaseFragmentLoginActivity
import org.json.JSONObject

class FacebookPlugin private constructor() : FacebookCallback<LoginResult> {
    private val callbackManager = CallbackManager.Factory.create()

    init {
        LoginManager.getInstance().registerCallback(callbackManager, this)
    }

    fun login() {
        LoginManager.getInstance().logInWithReadPermissions(FoyoOSSDK.getInstance().activity!!,
            listOf("public_profile", "email"))
    }

    fun logout() {
        LoginManager.getInstance().logOut()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSuccess(result: LoginResult) {
        val token = result.accessToken
        // "102" is Facebook's id in the server's logon list.
        HttpUtil.getInstance().requestThirdLogin(FoyoOSSDK.getInstance().activity, "102", token.token,
            JSONObject().put("uid", token.userId).toString())
    }

    override fun onCancel() {
        val sdk = FoyoOSSDK.getInstance()
        (if (BaseFragmentLoginActivity.loginType == 0) sdk.loginListener else sdk.switchAccountListener)
            ?.osLoginCancel()
    }

    override fun onError(error: FacebookException) {
        LoginDispatcher.notifyLoginFailure("facebook login failed: " + error.message)
    }

    companion object {
        private var instance: FacebookPlugin? = null

        @JvmStatic
        fun getInstance(): FacebookPlugin? {
            val context = OSApplication.sContext
            if (instance == null && !OSUtils.getMeta(context, "com.facebook.sdk.ApplicationId").isNullOrEmpty()) {
                if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(context)
                instance = FacebookPlugin()
            }
            return instance
        }
    }
}
