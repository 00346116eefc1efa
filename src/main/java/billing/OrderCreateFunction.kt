/*
 * Maps the server's order-creation reply to the product details held by PayManager, so the stream
 * can go on to the purchase step.
 */
package billing

import com.android.billingclient.api.ProductDetails
import com.melretec.ossdk.agent.model.FoyoError
import com.melretec.ossdk.agent.net.HttpUtil
import com.yanzhenjie.nohttp.rest.Response
import api.ServerResponse
import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject

object OrderCreateFunction : Function<Response<JSONObject>, ProductDetails> {

    /**
     * PayManager must already hold an order param and product details, or the !! calls throw.
     */
    override fun apply(response: Response<JSONObject>): ProductDetails {
        val sr = ServerResponse(response.get().toString())
        if (!sr.isSuccess) {
            HttpUtil.getInstance().payLog("创建订单失败: " + PayManager.getProductDetails())
            // Throwing inside the mapper ends the Rx stream with the server's message and code.
            throw FoyoError(sr.message, sr.code)
        }
        val oid = sr.data.optString("oid")
        HttpUtil.getInstance().payLog("创建订单成功 订单Id: $oid")
        // Stores the server order id on the shared order param for later steps.
        PayManager.getOrderParam()!!.osOrderId = oid
        return PayManager.getProductDetails()!!
    }

}
