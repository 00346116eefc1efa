/*
 * Turns the stored order into a single Play product query. apply ignores its input and builds one
 * product entry from the order's goodsId and payType. It then connects the billing client and
 * delegates to ProductDetailsQuery, so the returned Observable emits that product's details list.
 */
package billing

import com.melretec.ossdk.agent.model.FoyoOrderParam
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * 商品详情查询函数
 * 连接BillingClient，查询订单对应商品的详情
 *
 * @property orderParam 订单参数
 */
class QueryProductDetailsFunction(
    private val orderParam: FoyoOrderParam
) : Function<Any, Observable<Any>> {
    /**
     * 应用商品详情查询
     * 流程：
     * 1. 构建商品参数（商品ID和类型）
     * 2. 连接BillingClient
     * 3. 查询商品详情
     *
     * @param it 上游结果（未使用）
     * @return 商品详情列表Observable
     */
    override fun apply(it: Any): Observable<Any> {
        val products = listOf(
            mapOf(
                "goodsId" to orderParam.goodsId,
                "payType" to orderParam.payType
            )
        )

        val productParams = products.map { d ->
            val goodsId: String = d["goodsId"] as String
            // The casts require goodsId to be a String and payType an Int, or the step throws.
            val type: Int = d["payType"] as Int

            // payType 1 selects INAPP and any other value, for example 2, selects SUBS.
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(goodsId)
                .setProductType(
                    if (type == 1) BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS
                )
                .build()
        }

        return PayManager.connectBillingClient()
            .flatMap(ProductDetailsQuery(productParams))
    }
}
