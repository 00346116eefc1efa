/*
 * Turns full-screen events of the shown rewarded ad into emitter signals. A show failure becomes
 * an error, and showing reports an event under the stored ad's unit id. Dismissal emits a JSON
 * result and completes the stream.
 */
package ads.reward

import com.melretec.ossdk.agent.model.FoyoAdmobEvtType
import com.melretec.ossdk.agent.model.FoyoError
import com.melretec.ossdk.agent.util.OSLogUtil
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

import io.reactivex.rxjava3.core.ObservableEmitter

import org.json.JSONException
import org.json.JSONObject

/**
 * 激勵廣告展示回調
 */
class RewardShowCallback(
    private val emitter: ObservableEmitter<Any>,
) : FullScreenContentCallback() {

    // 廣告失敗回調
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        emitter.onError(FoyoError(adError.message,adError.code))
    }

    // 廣告展示回調
    override fun onAdShowedFullScreenContent() {
        // 上報廣告事件
        RewardAdManager.reportEvent(
            RewardAdManager.rewardedAd!!.adUnitId,
            FoyoAdmobEvtType.rewardedShow
        )
    }

    // 廣告關閉回調
    override fun onAdDismissedFullScreenContent() {
        OSLogUtil.d("----- 關閉廣告 -----")
        var data = JSONObject()
        try {
            data.put("message","")
            // Holds 1 only if the reward listener in RewardAdManager ran; otherwise it holds the 0
            // that requestReward set.
            data.put("code", RewardAdManager.rewardGranted)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        emitter.onNext(data)
        emitter.onComplete()
    }
}
