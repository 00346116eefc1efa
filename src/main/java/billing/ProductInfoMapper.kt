/*
 * Turns a chosen ProductInfo into HuaweiPay.createOrder's result, so order creation follows
 * product selection.
 */
package billing

import com.huawei.hms.iap.entity.ProductInfo
import io.reactivex.rxjava3.functions.Function

object ProductInfoMapper : Function<ProductInfo, Any> {
    override fun apply(productInfo: ProductInfo): Any {
        return HuaweiPay.createOrder(productInfo)
    }
}
