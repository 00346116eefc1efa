/*
 * Runs one rewarded-ad request end to end and holds the state that the callbacks share.
 * requestReward resets the reward flag, stores the unit id, reports a load event and builds a
 * chain: load on the main thread, set the verification options, show, then send either the
 * dismissal result or an error to the handler. The ad, the unit id and the reward flag are single
 * shared fields, so each request overwrites the values of the one before it.
 */
package ads.reward

import com.melretec.ossdk.agent.FoyoOSSDK
import com.melretec.ossdk.agent.model.FoyoAdmobEvtType
import com.melretec.ossdk.agent.net.HttpUtil
import com.melretec.ossdk.agent.util.OSLogUtil
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

import java.util.TreeMap
import java.util.concurrent.TimeUnit

import org.json.JSONObject

import wendu.dsbridge.CompletionHandler

/**
 * 激勵廣告處理
 */
object RewardAdManager {

    // 激勵廣告控制
    var rewardedAd: RewardedAd? = null

    // 廣告是否播放成功
    var rewardGranted = 0

    // 當前廣告 UnitId
    var adUnitId: String? = null

    /**
     * 激勵視頻
     */
    fun requestReward(data: Any, handler: CompletionHandler<String>) {
        val jsonData = data as JSONObject
        // Reset so that a reward earned in an earlier request cannot mark this one as granted.
        rewardGranted = 0
        val unitId = jsonData.optString("unitId")
        // Must be set before subscribing, because loadAd and the load-failure report read it with
        // !!.
        adUnitId = unitId
        val event = TreeMap<String, String>()
        event["ad_unit"] = unitId
        event["evt"] = "506"
        // 上報廣告事件
        reportEvent(unitId, FoyoAdmobEvtType.rewardedLoad)

        // The steps run in order: loading emits the ad once, ServerVerifyFunction then starts the
        // show, and the dismissal JSON reaches the success consumer; an error at any step goes
        // straight to RewardErrorConsumer.
        Observable.just(event)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(LoadRewardFunction.getInstance())
            .flatMap(ServerVerifyFunction(jsonData))
            .delay(300, TimeUnit.MILLISECONDS)
            .subscribe(
                RewardSuccessConsumer(handler),
                RewardErrorConsumer(handler),
                ::release)
    }

    /**
     * 展示廣告
     */
    private fun showAd(emitter: ObservableEmitter<Any>) {
        // The reward listener sets rewardGranted to 1, and the dismissal callback reads that value
        // into its result.
        rewardedAd!!.show(FoyoOSSDK.getInstance().activity!!) { rewardItem ->
            onUserEarnedReward(rewardItem)
        }
        rewardedAd!!.fullScreenContentCallback = RewardShowCallback(emitter)
    }

    private fun release() {
        OSLogUtil.d("资源释放")
    }

    /**
     * 创建展示激励广告observable
     */
    fun createShowObservable(): Observable<Any> {
        return Observable.create(::showAd)
    }


    /**
     * 用户获得奖励
     */
    private fun onUserEarnedReward(rewardItem: RewardItem) {
        rewardGranted = 1
        reportEvent(rewardedAd!!.adUnitId, FoyoAdmobEvtType.rewardedShowComplete)
    }

    /**
     * 创建加载激励广告observable
     */
    fun createLoadObservable(): Observable<Any> {
        // The load starts on the main thread, whichever thread subscribes.
        return Observable.create(::loadAd)
            .subscribeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 加载激勵廣告
     */
    private fun loadAd(emitter: ObservableEmitter<Any>) {
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            FoyoOSSDK.getInstance().activity!!,
            adUnitId!!,
            adRequest,
            RewardLoadCallback(emitter)
        )
    }

    /**
     * 上報廣告事件
     * @param adUnitId 廣告 UnitId
     * @param evtType 廣告事件
     */
    fun reportEvent(adUnitId: String, evtType: FoyoAdmobEvtType) {
        val event = TreeMap<String, String>()
        // Stays "0" for any event type not matched below, and that value is still reported.
        var evt = "0"
        when (evtType) {
            FoyoAdmobEvtType.rewardedShow -> {
                evt = "503"
            }
            FoyoAdmobEvtType.rewardedShowComplete -> {
                evt = "504"
            }
            FoyoAdmobEvtType.rewardedLoadFail -> {
                evt = "505"
            }
            FoyoAdmobEvtType.rewardedLoad -> {
                evt = "506"
            }
            else -> {
            }
        }
        event["ad_unit"] = adUnitId
        event["evt"] = evt
        // 上报广告事件
        HttpUtil.getInstance().adEvent(event)
    }

}
