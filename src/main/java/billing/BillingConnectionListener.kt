/*
 * Turns the Google Play billing setup callback into an RxJava emission. A successful setup emits
 * true and then completes. A failed setup or a lost service connection ends the stream with a
 * FoyoError. Each outcome is also written to the pay log.
 */
package billing

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.melretec.ossdk.agent.model.FoyoError
import com.melretec.ossdk.agent.net.HttpUtil
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * Bridges one setup attempt to the emitter it was created with, so it should be used for a single
 * connection attempt.
 */
class BillingConnectionListener(private val emitter: ObservableEmitter<Any>) :
    BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            HttpUtil.getInstance().payLog("连接到google play成功")
            emitter.onNext(true)
            emitter.onComplete()
        } else {
            HttpUtil.getInstance().payLog("连接到google play失败")
            // A failed setup carries the billing debug message and the fixed code 0.
            emitter.onError(FoyoError(billingResult.debugMessage, 0))
        }
    }

    override fun onBillingServiceDisconnected() {
        HttpUtil.getInstance().payLog("无法连接到google play")
        // tryOnError does nothing if the stream has already completed or failed, which happens
        // when a disconnect follows a finished setup.
        emitter.tryOnError(FoyoError("无法连接到google play,请检查网络连接", 0))
    }

}
