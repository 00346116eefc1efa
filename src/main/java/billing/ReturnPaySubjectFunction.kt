/*
 * Ignores its input and returns PayManager.purchaseSubject, so a flatMap step switches to waiting
 * on that shared subject; the subject must be non-null when apply runs.
 */
package billing

import com.melretec.ossdk.agent.util.OSLogUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * 返回支付主题的函数
 * 忽略输入，返回支付结果的AsyncSubject
 */
object ReturnPaySubjectFunction : Function<Any, Observable<Any>> {
    /**
     * 应用支付主题
     *
     * @param o 标志对象
     * @return 支付主题Observable
     */
    override fun apply(o: Any): Observable<Any> {
        OSLogUtil.w("----return@flatMap paySubject ----")
        return PayManager.purchaseSubject!!
    }
}
