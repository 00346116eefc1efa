/*
 * A flatMap step run after loading: it attaches server-side verification options, built from the
 * request's customData, to the stored ad, then switches the chain to the show observable.
 */
package ads.reward

import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

import org.json.JSONObject

/**
 * 自定義服务端验证设置
 */
class ServerVerifyFunction(
    private val data: JSONObject
) : Function<Any, Observable<Any>> {

    override fun apply(t: Any): Observable<Any> {
        val customData = data.optString("customData")
        val options = ServerSideVerificationOptions.Builder()
            .setCustomData(customData)
            .build()
        // Depends on RewardLoadCallback having stored the ad before it emitted.
        RewardAdManager.rewardedAd!!.setServerSideVerificationOptions(options)
        return RewardAdManager.createShowObservable()
    }
}
