/*
 * After a server response, consumes the purchase held in the captured string through
 * HuaweiPay.consumePurchase.
 */
package billing

import com.melretec.ossdk.agent.net.FYResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class ProductIdOrderMapper(private val purchaseData: String) :
    Function<FYResponse, Observable<Any>> {
    override fun apply(fyResponse: FYResponse): Observable<Any> {
        return HuaweiPay.consumePurchase(purchaseData)
    }
}
