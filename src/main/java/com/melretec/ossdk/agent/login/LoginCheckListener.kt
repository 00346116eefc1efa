/*
 * Answer to the check of the cached login token (LoginFlowRunnable). A valid token resumes the
 * login and reports event "105"; an expired one says so and opens the login screen.
 */
package com.melretec.ossdk.agent.login

import android.app.Activity
import api.StatisticsReporter
import app.login.LoginDispatcher
import com.melretec.ossdk.agent.FoyoOSSDK
import com.melretec.ossdk.agent.listener.OSCheckLoginListener
import com.melretec.ossdk.agent.model.LoginRequest
import com.melretec.ossdk.agent.util.FyosToastUtil
import com.melretec.ossdk.agent.util.ResourceLib

class LoginCheckListener(val activity: Activity, val callback: LoginCallback) : OSCheckLoginListener {
    override fun checkSuccess(loginRequest: LoginRequest) {
        LoginDispatcher.onLoginResume(activity)
        StatisticsReporter.getInstance().reportEvent("105", null, 0)
    }

    override fun checkFailed() {
        FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_login_expired"))
        FoyoOSSDK.getInstance().goLogin(activity, 0, false)
    }
}
