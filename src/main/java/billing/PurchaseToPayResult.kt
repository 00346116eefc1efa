package billing

import com.melretec.ossdk.agent.model.PayResult
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.PurchaseResultInfo
import io.reactivex.rxjava3.functions.Function

/**
 * Parses the purchase's inAppPurchaseData JSON and copies its productId into goodsId and its
 * developerPayload into platformOrderId. message is fixed to "success" and ext to an empty string.
 */
object PurchaseToPayResult : Function<Any, PayResult> {
    override fun apply(result: Any): PayResult {
        result as PurchaseResultInfo
        val inAppPurchaseData = InAppPurchaseData(result.inAppPurchaseData)
        val payResult = PayResult()
        payResult.goodsId = inAppPurchaseData.productId
        payResult.platformOrderId = inAppPurchaseData.developerPayload
        payResult.message = "success"
        payResult.ext = ""
        return payResult
    }
}
