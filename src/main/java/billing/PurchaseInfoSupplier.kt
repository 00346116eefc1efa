/*
 * Ignores its input and returns the captured PurchaseResultInfo, so the purchase survives a step.
 */
package billing

import com.huawei.hms.iap.entity.PurchaseResultInfo
import io.reactivex.rxjava3.functions.Function

class PurchaseInfoSupplier(private val result: PurchaseResultInfo) :
    Function<Any, Any> {
    override fun apply(`object`: Any): Any {
        return result
    }
}
