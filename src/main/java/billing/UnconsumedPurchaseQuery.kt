/*
 * Lists the Play purchases of one-time products that are not consumed yet and emits the list once,
 * an empty one included; a failed query is an error.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.melretec.ossdk.agent.model.FoyoError
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object UnconsumedPurchaseQuery : Function<Any, Observable<Any>> {
    override fun apply(o: Any): Observable<Any> = Observable.create { emitter ->
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        PayManager.billingClient!!.queryPurchasesAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                emitter.onNext(list)
                emitter.onComplete()
            } else {
                emitter.onError(FoyoError(result.debugMessage, result.responseCode))
            }
        }
    }
}
