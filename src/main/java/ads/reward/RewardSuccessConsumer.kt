/*
 * The chain's success step: it receives the JSON built on dismissal, logs it, hands its string
 * form to the completion handler and asks the floating view to recheck its red dot.
 */
package ads.reward

import com.melretec.ossdk.agent.FoyoOSSDK
import com.melretec.ossdk.agent.util.OSLogUtil

import io.reactivex.rxjava3.functions.Consumer

import org.json.JSONObject

import wendu.dsbridge.CompletionHandler

/**
 * 廣告成功回調
 */
class RewardSuccessConsumer(
    private val handler: CompletionHandler<String>
) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(data: Any) {
        val jsonData = data as JSONObject
        OSLogUtil.d("Ad complete : $jsonData")
        handler.complete(jsonData.toString())
        FoyoOSSDK.getInstance().mFloatView?.checkRedDot()
    }
}
