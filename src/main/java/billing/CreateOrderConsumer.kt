/*
 * Reads "oid" from the create-order response data and stores it as HuaweiPay's order osOrderId.
 * optString gives an empty string when the key is absent.
 */
package billing

import com.melretec.ossdk.agent.net.FYResponse
import com.melretec.ossdk.agent.net.HttpUtil
import io.reactivex.rxjava3.functions.Consumer

object CreateOrderConsumer : Consumer<FYResponse> {
    private fun onOrderCreated(fyResponse: FYResponse?) {
        HttpUtil.getInstance().payLog("huawei支付-创建订单成功:" + fyResponse!!.raw)
        val orderId = fyResponse.data!!.optString("oid")
        HuaweiPay.getOrderParam()!!.osOrderId = orderId
    }

    override fun accept(fyResponse: FYResponse) {
        onOrderCreated(fyResponse)
    }
}
