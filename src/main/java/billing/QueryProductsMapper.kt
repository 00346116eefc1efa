/*
 * Ignores its input and returns HuaweiPay.queryProductDetails(), so a flatMap can chain onto it.
 */
package billing

import io.reactivex.rxjava3.functions.Function

object QueryProductsMapper : Function<Any, Any> {
    override fun apply(any: Any): Any {
        return HuaweiPay.queryProductDetails()
    }
}
