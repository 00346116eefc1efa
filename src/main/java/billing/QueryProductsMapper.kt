/*
 * Ignores its input and returns HuaweiPay.queryProductDetails(), so a flatMap can chain onto it.
 */
package billing

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object QueryProductsMapper : Function<Any, Observable<Any>> {
    override fun apply(any: Any): Observable<Any> {
        return HuaweiPay.queryProductDetails()
    }
}
