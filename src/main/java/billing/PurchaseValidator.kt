/*
 * Verifies a purchase through HuaweiPay.verifyPurchase using its inAppPurchaseData, then maps the
 * reply back to the same PurchaseResultInfo.
 */
package billing

import com.huawei.hms.iap.entity.PurchaseResultInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object PurchaseValidator : Function<Any, Observable<Any>> {
    override fun apply(result: Any): Observable<Any> {
        result as PurchaseResultInfo
        val str = result.inAppPurchaseData
        return HuaweiPay.verifyPurchase(str).map(
            PurchaseInfoForResponse(result)
        )
    }
}
