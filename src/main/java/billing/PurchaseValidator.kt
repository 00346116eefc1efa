/*
 * Verifies a purchase through HuaweiPay.verifyPurchase using its inAppPurchaseData, then maps the
 * reply back to the same PurchaseResultInfo.
 */
package billing

import com.huawei.hms.iap.entity.PurchaseResultInfo
import io.reactivex.rxjava3.functions.Function

object PurchaseValidator : Function<PurchaseResultInfo, Any> {
    override fun apply(result: PurchaseResultInfo): Any {
        val str = result.inAppPurchaseData
        return HuaweiPay.verifyPurchase(str).map(
            PurchaseInfoForResponse(result)
        )
    }
}
