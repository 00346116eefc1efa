/*
 * The chain's error step: a failure from either loading or showing is wrapped into JSON with state
 * "error", code -1 and the throwable's message, and this JSON is passed as a string to the
 * completion handler.
 */
package ads.reward

import com.melretec.ossdk.agent.util.OSLogUtil

import io.reactivex.rxjava3.functions.Consumer

import org.json.JSONException
import org.json.JSONObject

import wendu.dsbridge.CompletionHandler

/**
 * 广告错误回调
 */
class RewardErrorConsumer(
    private val handler: CompletionHandler<String>
) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(data: Any) {
        val throwable = data as Throwable
        // 封装错误回调数据
        val errorObject = JSONObject()
        try {
            errorObject.put("state", "error")
            // The code is -1 for every failure; the SDK's own error code reaches the handler only
            // through the message.
            errorObject.put("code", -1)
            errorObject.put("message", throwable.message)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        handler.complete(errorObject.toString())
        OSLogUtil.d("广告展示错误")
    }
}
