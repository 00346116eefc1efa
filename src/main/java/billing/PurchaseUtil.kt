/*
 * Two extensions: one wraps a purchase's original JSON and signature in a request object with
 * fixed code fields, and the other reads the currency of a product's one-time offer.
 */
package billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import org.json.JSONException
import org.json.JSONObject

/**
 * 转换为json
 * @receiver Purchase
 * @return String
 */
fun Purchase.purchaseToJson(): String {
    val purchaseJson = JSONObject()
    try {
        purchaseJson.put("purchaseData", this.originalJson)
        purchaseJson.put("dataSignature", this.signature)
        purchaseJson.put("responseCode", "0")
        purchaseJson.put("resultCode", "0")
        purchaseJson.put("currBuyType", "")
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return purchaseJson.toString()
}

/**
 * 获得货币代码
 * @receiver ProductDetails
 * @return String
 */
fun ProductDetails.getCurrencyCode(): String? {
    // Products without a one-time offer, such as subscriptions, yield null.
    return this.oneTimePurchaseOfferDetails?.priceCurrencyCode
}
