/*
 * Resumes unfinished purchases: after logging, it connects the billing client and passes the
 * result through UnconsumedPurchaseQuery and PurchaseListMapper. An error at any of these steps is
 * replaced by the value 1 instead of failing the stream.
 */
package billing

import com.melretec.ossdk.agent.net.HttpUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * 自动补单函数
 * 检查未完成的购买订单并继续处理
 */
object ResumeUnfinishedOrdersFunction : Function<Any, Observable<Any>>{
    /**
     * 应用自动补单逻辑
     * 流程：
     * 1. 连接BillingClient
     * 2. 查询未消耗的购买并继续处理
     * 3. 发生错误时返回默认值1
     *
     * @param o 上游结果（未使用）
     * @return 补单结果或错误降级值Observable
     */
    override fun apply(o: Any): Observable<Any> {
        HttpUtil.getInstance().payLog("开始自动补单")
        return PayManager.connectBillingClient()
            .flatMap(UnconsumedPurchaseQuery)
            .flatMap(PurchaseListMapper)
            .onErrorReturn (FallbackOnErrorFunction)
    }
}
