/*
 * Queries Google Play for the details of a fixed product list and exposes the outcome as a
 * one-shot Observable for a flatMap step. apply ignores its input and returns a fresh Observable;
 * subscribing to it builds the query params and calls PayManager.billingClient asynchronously. The
 * callback then either emits the product details list and completes, or errors with a FoyoError.
 * PayManager.billingClient must be non-null at subscription, which QueryProductDetailsFunction
 * arranges by chaining this after connectBillingClient.
 */
package billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.melretec.ossdk.agent.model.FoyoError
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Function

/**
 * 商品详情查询Function
 *
 * 根据给定的商品列表查询Google Play商品详情
 */
class ProductDetailsQuery(
    private val productList: List<QueryProductDetailsParams.Product>
) : Function<Any, Observable<Any>> {

    /**
     * 创建查询Observable
     *
     * @return 执行商品详情查询的Observable
     */
    private fun createQueryObservable(): Observable<Any> {
        // The query starts only on subscription, so each subscriber triggers its own Play request.
        return Observable.create { emitter ->
            queryProducts(productList, emitter)
        }
    }

    /**
     * 应用商品详情查询
     *
     * @param it 上游结果（未使用）
     * @return 查询响应
     */
    override fun apply(it: Any): Observable<Any> {
        return createQueryObservable()
    }

    /**
     * 查询商品详情
     *
     * @param products 商品列表参数
     * @param emitter RxJava事件发射器
     */
    private fun queryProducts(
        products: List<QueryProductDetailsParams.Product>,
        emitter: ObservableEmitter<Any>
    ) {
        // 构建商品详情参数
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build()

        // 调用Google Play商品详情查询
        PayManager.billingClient!!.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            onProductDetailsResult(emitter, billingResult, productDetailsList)
        }
    }

    /**
     * 查询结果回调
     *
     * @param emitter RxJava事件发射器
     * @param billingResult 计费结果
     * @param list 商品详情查询结果
     */
    private fun onProductDetailsResult(
        emitter: ObservableEmitter<Any>,
        billingResult: BillingResult,
        list: QueryProductDetailsResult,
    ) {
        // On success exactly one value goes downstream, the whole list, followed by completion.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            emitter.onNext(list.productDetailsList)
            emitter.onComplete()
        } else {
            // Failure handling requires PayManager.getOrderParam() to be non-null, since its
            // goodsId goes into the log line.
            val param = PayManager.getOrderParam()!!
            // 打印商品详情查询失败log
            Log.d(
                "JPSDK",
                "google play查询商品详情失败:" + param.goodsId + " 错误信息:" + billingResult.debugMessage
            )

            // The Play debug message becomes the FoyoError text, with code -1.
            emitter.onError( FoyoError(
                billingResult.debugMessage,
                -1
            ))
        }
    }
}
