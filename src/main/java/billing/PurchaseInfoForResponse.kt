/*
 * Replaces the server response with the captured PurchaseResultInfo, so later steps still have the
 * purchase after verification.
 */
package billing

import com.melretec.ossdk.agent.net.FYResponse
import com.huawei.hms.iap.entity.PurchaseResultInfo
import io.reactivex.rxjava3.functions.Function

class PurchaseInfoForResponse(private val it: PurchaseResultInfo) :
    Function<FYResponse, Any> {
    override fun apply(fyResponse: FYResponse): Any {
        return it
    }
}
