/*
 * Casts each upstream value to ProductDetails and hands it to PayManager.launchPurchase, so it
 * fits a flatMap step; a value of any other type ends the stream with a ClassCastException.
 */
package billing

import com.android.billingclient.api.ProductDetails
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * 发起支付的函数
 * 发起支付流程
 */
object LaunchPurchaseFunction : Function<Any, Observable<Any>> {
    /**
     * 应用商品信息并发起支付
     *
     * @param details 商品详情对象
     * @return 支付结果Observable
     */
    override fun apply(details: Any): Observable<Any> {
        return PayManager.launchPurchase(details as ProductDetails)
    }
}
