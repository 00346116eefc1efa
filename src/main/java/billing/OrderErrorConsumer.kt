/*
 * Serves as the error handler of an Rx subscription and only logs the throwable to the pay log.
 */
package billing

import com.melretec.ossdk.agent.net.HttpUtil
import io.reactivex.rxjava3.functions.Consumer

object OrderErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        logVerifyError(t)
    }

    private fun logVerifyError(it: Throwable) {
        HttpUtil.getInstance().payLog("订单校验失败:$it")
    }

}
