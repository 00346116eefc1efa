/*
 * Bridges the rewarded-ad load result into an RxJava emitter: a loaded ad is emitted once and the
 * stream completes, while a failure reports an event and becomes an error carrying the SDK's
 * message and code.
 */
package ads.reward

import com.melretec.ossdk.agent.model.FoyoAdmobEvtType
import com.melretec.ossdk.agent.model.FoyoError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * 激勵廣告載入回調
 */
class RewardLoadCallback(
    private val emitter: ObservableEmitter<Any>,
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // 上報廣告事件
        RewardAdManager.reportEvent(RewardAdManager.adUnitId!!, FoyoAdmobEvtType.rewardedLoadFail)

        emitter.onError(FoyoError(loadAdError.message,loadAdError.code))
    }

    override fun onAdLoaded(ad: RewardedAd) {
        // Stored before emitting, so ServerVerifyFunction, which runs on this emission, can read
        // it.
        RewardAdManager.rewardedAd = ad
        emitter.onNext(ad)
        emitter.onComplete()
    }
}
