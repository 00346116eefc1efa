/*
 * Consumes the purchase named by its inAppPurchaseData through HuaweiPay.consumePurchase, then
 * maps the outcome back to the original result.
 */
package billing

import com.huawei.hms.iap.entity.PurchaseResultInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object ConsumePurchaseFunction : Function<Any, Observable<Any>> {
    override fun apply(result: Any): Observable<Any> {
        result as PurchaseResultInfo
        return HuaweiPay.consumePurchase(result.inAppPurchaseData).map(PurchaseInfoSupplier(result))
    }
}
