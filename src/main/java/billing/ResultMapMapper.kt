/*
 * Hands each activity result map to HuaweiPay.onActivityResult and returns what it produces.
 */
package billing

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.TreeMap

object ResultMapMapper : Function<TreeMap<String, Any?>, Observable<Any>> {
    override fun apply(it: TreeMap<String, Any?>): Observable<Any> {
        return HuaweiPay.onActivityResult(it)
    }
}
