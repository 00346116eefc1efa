/*
 * The server step of SDK init: posts the init request (FYRequest.init) with the device, game and
 * ad fields, turns the answer's data into the GlobalBean that GlobalConfig.applyConfig puts in force
 * (login options, area codes, agreement, API and tracking domains) and keeps that data for the web
 * pages (getSdkInitData). The result goes to the game through FoyoOSSDK.initStatusCallback: 1 when
 * init succeeded, else the error code. A failed init opens OSInitErrorActivity, whose retry button
 * calls init again; a later success closes it. A user who has not accepted the privacy policy then
 * sees PrivacyActivity.
 */
package com.melretec.ossdk.agent.common

import android.content.Intent
import android.os.Build
import com.google.gson.Gson
import com.melretec.ossdk.agent.FoyoOSSDK
import com.melretec.ossdk.agent.manager.GlobalBean
import com.melretec.ossdk.agent.model.FoyoError
import com.melretec.ossdk.agent.net.FYRequest
import com.melretec.ossdk.agent.net.FYResponse
import com.melretec.ossdk.agent.net.HttpUtil
import com.melretec.ossdk.agent.ui.OSInitErrorActivity
import com.melretec.ossdk.agent.ui.PrivacyActivity
import com.melretec.ossdk.agent.util.OSLogUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.login.AccountUtils
import org.json.JSONObject
import sdk.config.AccountSession
import sdk.config.InstanceHolder
import java.util.TreeMap

object FYInitManager {
    private var sdkInitData: JSONObject? = null

    fun getSdkInitData(): Any? = sdkInitData

    fun init() {
        val param = TreeMap<String, String>()
        param["ad_id"] = FoyoOSSDK.getInstance().ad_id ?: ""
        param["p_model"] = Build.MODEL
        param["os_ver"] = Build.VERSION.RELEASE
        FYRequest.init(HttpUtil.commonParams(param))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onInit(it) }, { onFailed(it) })
    }

    private fun onInit(response: FYResponse) {
        val data = response.data ?: JSONObject()
        try {
            InstanceHolder.INSTANCE.applyConfig(Gson().fromJson(data.toString(), GlobalBean::class.java))
        } catch (e: Exception) {
            onFailed(e)
            return
        }
        sdkInitData = data
        AccountSession.getSession().finishActivity(OSInitErrorActivity::class.java)
        FoyoOSSDK.getInstance().initStatusCallback(1, response.message)
        val activity = FoyoOSSDK.getInstance().activity
        if (activity != null && !AccountUtils.hasAcceptedPrivacy()) activity.startActivity(Intent(activity, PrivacyActivity::class.java))
    }

    private fun onFailed(e: Throwable) {
        OSLogUtil.e("init failed", e)
        FoyoOSSDK.getInstance().initStatusCallback((e as? FoyoError)?.code ?: -1021, e.message ?: e.toString())
        val activity = FoyoOSSDK.getInstance().activity ?: return
        activity.startActivity(Intent(activity, OSInitErrorActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }
}
