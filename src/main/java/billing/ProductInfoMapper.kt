/*
 * Turns a chosen ProductInfo into HuaweiPay.createOrder's result, so order creation follows
 * product selection.
 */
package billing

import com.huawei.hms.iap.entity.ProductInfo
import com.melretec.ossdk.agent.net.FYResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object ProductInfoMapper : Function<Any, Observable<FYResponse>> {
    override fun apply(productInfo: Any): Observable<FYResponse> {
        return HuaweiPay.createOrder(productInfo as ProductInfo)
    }
}
