/*
 * Stores the incoming Purchase in PayManager.pendingPurchase before starting server verification,
 * so later steps such as VerifyPurchaseFunction can read the same purchase and its token.
 */
package billing

import com.android.billingclient.api.Purchase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * 处理购买更新的函数
 * 处理单个购买更新事件
 */
object OnPurchaseUpdatedFunction : Function<Any, Observable<Any>> {
    /**
     * 应用购买更新处理
     * 保存待处理的购买并验证订单
     *
     * @param purchase 购买对象
     * @return 订单验证结果Observable
     */
    override fun apply(purchase: Any): Observable<Any> {
        PayManager.pendingPurchase = purchase as Purchase
        return PayManager.verifyOrder(purchase)
    }
}
