/*
 * Runs on its own thread once a guest-login request is sent and reports the login-attempt event
 * "104" for it, as the email and phone logins do after theirs.
 */
package com.melretec.ossdk.agent.login

import android.app.Activity
import api.StatisticsReporter

class GuestLoginRunnable(val activity: Activity?) : Runnable {
    override fun run() {
        StatisticsReporter.getInstance().reportEvent("104", null, 0)
    }
}
