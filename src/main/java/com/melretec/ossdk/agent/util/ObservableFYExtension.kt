/*
 * Wraps an Observable so that a loading dialog, created once for the given activity, shows on
 * subscribe and is dismissed on completion, error or disposal; the default activity must be
 * non-null.
 */
package com.melretec.ossdk.agent.util

import android.app.Activity
import app.login.DialogHelper
import com.melretec.ossdk.agent.FoyoOSSDK
import io.reactivex.rxjava3.core.Observable

/**
 * 订阅期间显示加载框，流结束时关闭
 */
fun <T : Any> Observable<T>.loading(
    activity: Activity = FoyoOSSDK.getInstance().activity!!,
    message: String = ""
): Observable<T> {
    val dialog = DialogHelper.createLoadingDialog(activity, message)
    return this.doOnSubscribe {
        DialogHelper.showDialog(dialog)
    }.doFinally {
        DialogHelper.dismissDialog(dialog)
    }
}
