/*
 * A shared, stateless flatMap step that ignores its input and switches the chain to a fresh load
 * observable from RewardAdManager.
 */
package ads.reward

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * 加載激勵廣告方法
 */
class LoadRewardFunction : Function<Any, Observable<Any>> {
    companion object {
        private val instance = LoadRewardFunction()
        fun getInstance(): LoadRewardFunction {
            return instance
        }
    }
    override fun apply(t: Any): Observable<Any> {
        return RewardAdManager.createLoadObservable()
    }
}
