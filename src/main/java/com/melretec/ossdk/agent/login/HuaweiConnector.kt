/*
 * Huawei account sign-in (HMS Account Kit) from the SDK's activity. The activity forwards its
 * result to FoyoOSSDK.onActivityResult, whose subject hands it back here (request
 * LoginConstants.loginCode); the id token then goes to the backend's third-party login, whose
 * answer goes on like any login.
 */
package com.melretec.ossdk.agent.login

import android.content.Intent
import app.login.LoginDispatcher
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.melretec.ossdk.agent.FoyoOSSDK
import com.melretec.ossdk.agent.model.FYAuthId
import com.melretec.ossdk.agent.net.HttpUtil
import io.reactivex.rxjava3.disposables.Disposable
import org.json.JSONObject

object HuaweiConnector {
    private var pending: Disposable? = null

    @JvmStatic
    fun startLogin() {
        val activity = FoyoOSSDK.getInstance().activity ?: return
        val params = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).setIdToken().createParams()
        val results = FoyoOSSDK.getInstance().onActivityResultSubject
        pending?.dispose()
        // The subject replays its last result: skip that one and wait for this sign-in's answer.
        pending = results.skip(if (results.hasValue()) 1L else 0L)
            .filter { it["requestCode"] == LoginConstants.loginCode }.take(1)
            .subscribe { onSignInResult(it["data"] as Intent?) }
        activity.startActivityForResult(AccountAuthManager.getService(activity, params).signInIntent, LoginConstants.loginCode)
    }

    private fun onSignInResult(data: Intent?) {
        val task = AccountAuthManager.parseAuthResultFromIntent(data)
        if (!task.isSuccessful) {
            LoginDispatcher.notifyLoginFailure("huawei login failed: " + task.exception?.message)
            return
        }
        val account = task.result
        HttpUtil.getInstance().requestThirdLogin(FoyoOSSDK.getInstance().activity, FYAuthId.HuaWei.value, account.idToken,
            JSONObject().put("uid", account.openId).put("nickname", account.displayName ?: "").toString())
    }
}
