/*
 * Discards the server response and starts the purchase through HuaweiPay.startPurchase().
 */
package billing

import com.melretec.ossdk.agent.net.FYResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object ResponseMapper : Function<FYResponse, Observable<Any>> {
    override fun apply(fyResponse: FYResponse): Observable<Any> {
        return HuaweiPay.startPurchase()
    }
}
