package billing

import io.reactivex.rxjava3.functions.Function

/**
 * 错误降级处理函数
 * 当自动补单流程任何一步失败时，返回默认值1而不抛出异常
 */
object FallbackOnErrorFunction : Function<Throwable, Int> {
    /**
     * 应用错误降级处理
     *
     * @param it 异常对象
     * @return 默认值1
     */
    override fun apply(it: Throwable): Int {
        return 1
    }
}
