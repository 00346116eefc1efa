/*
 * For each paid purchase of the list, verifies the order on the server and then consumes it; emits
 * once when all are done (the list itself when none is paid). A purchase the server refuses ends on
 * its own and does not stop the others.
 */
package billing

import com.android.billingclient.api.Purchase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object PurchaseListMapper : Function<Any, Observable<Any>> {
    override fun apply(o: Any): Observable<Any> {
        val paid = (o as List<*>).filterIsInstance<Purchase>().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        if (paid.isEmpty()) return Observable.just(o)
        return Observable.zip(paid.map { p ->
            PayManager.verifyOrder(p).flatMap { PayManager.consumePurchase(p.purchaseToken, p) }.onErrorReturnItem(p)
        }, ObjectArrayIdentity)
    }
}
