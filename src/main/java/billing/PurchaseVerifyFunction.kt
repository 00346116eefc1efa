/*
 * Maps a purchase-verification response to its JSON body, with the purchase token added.
 */
package billing

import com.android.billingclient.api.Purchase
import com.melretec.ossdk.agent.net.FYResponse
import com.melretec.ossdk.agent.net.HttpUtil
import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject

class PurchaseVerifyFunction(private val purchase: Purchase) : Function<FYResponse, JSONObject> {

    override fun apply(it: FYResponse): JSONObject {
        HttpUtil.getInstance().payLog("订单校验结果:$it")
        val data: JSONObject? = it.data
        try {
            // The token is written into the nested "data" object, not the outer one. If the nested
            // object is missing, nothing is added.
            val json = data?.optJSONObject("data")
            json?.put("purchaseToken", purchase.purchaseToken)
            data?.put("data", json)
        } catch (e: Exception) {
            // the response is returned unchanged if the token cannot be added
        }
        // The outer JSON object is returned, not the nested one.
        return data!!
    }

}
