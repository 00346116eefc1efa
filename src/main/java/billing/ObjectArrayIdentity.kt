/*
 * Zip combiner that passes the array of latest values through unchanged.
 */
package billing

import io.reactivex.rxjava3.functions.Function

object ObjectArrayIdentity : Function<Array<Any?>, Array<Any?>> {
    override fun apply(it: Array<Any?>): Array<Any?> {
        return it
    }
}
