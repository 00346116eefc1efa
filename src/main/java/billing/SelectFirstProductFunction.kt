/*
 * Takes the product details list from the query step, stores its first entry in PayManager and
 * continues with PayManager.createOrder. Any further entries are ignored. An empty list throws a
 * FoyoError, which flatMap turns into a stream error.
 */
package billing

import com.android.billingclient.api.ProductDetails
import com.melretec.ossdk.agent.model.FoyoError
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * 选择第一个商品的函数
 * 选择第一个商品并继续后续流程
 */
object SelectFirstProductFunction : Function<Any, Observable<Any>> {
    /**
     * 应用选择第一个商品
     *
     * @param list 商品详情列表
     * @return 创建订单结果Observable
     * @throws FoyoError 当商品列表为空时
     */
    override fun apply(list: Any): Observable<Any> {
        list as List<ProductDetails>
        return if (list.isNotEmpty()) {
            PayManager.setProductDetails(list.first())
            PayManager.createOrder()
        } else {
            throw FoyoError("No products found", -1)
        }
    }
}
