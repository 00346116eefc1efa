/*
 * Consumes the purchase that OnPurchaseUpdatedFunction stored in PayManager.pendingPurchase, using
 * its token. It then maps the consume result through a ConstantJsonFunction built from the
 * upstream order JSON. pendingPurchase must be set, and the input must be a JSONObject.
 */
package billing

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject

/**
 * 订单校验通过后消耗商品的函数
 */
object VerifyPurchaseFunction : Function<Any, Observable<Any>> {
    /**
     * 消耗待处理的购买，并把订单校验结果传递下去
     *
     * @param orderJson 后端订单验证返回的JSON数据
     * @return 消耗结果Observable
     */
    override fun apply(orderJson: Any): Observable<Any> {
        val pendingPurchase = PayManager.pendingPurchase!!
        val token = pendingPurchase.purchaseToken

        return PayManager.consumePurchase(token, pendingPurchase)
            .map(ConstantJsonFunction(orderJson as JSONObject))
    }
}
