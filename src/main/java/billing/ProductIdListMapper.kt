/*
 * Treats its input as a list of purchase strings and builds, for each one, a verify call followed
 * by a consume.
 */
package billing

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.ArrayList

object ProductIdListMapper : Function<Any, Observable<Any>> {
    override fun apply(`object`: Any): Observable<Any> {
        val it = `object` as List<String>
        val observableList: MutableList<Observable<*>> = ArrayList(it.size)
        for (itemId in it) {
            observableList.add(
                HuaweiPay.verifyPurchase(itemId).flatMap(
                    ProductIdOrderMapper(itemId)
                )
            )
        }
        // zip emits only after every verify-then-consume Observable has emitted. An empty list has
        // nothing to zip, so the list itself is emitted at once.
        return if (observableList.isEmpty()) Observable.just<Any>(it) else Observable.zip(
            observableList, ObjectArrayIdentity
        )
    }
}
