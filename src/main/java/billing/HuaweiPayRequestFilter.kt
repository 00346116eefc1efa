/*
 * Keeps only activity results whose requestCode equals FYActivityResultCode.HuaWeiPay's value. A
 * missing or non-Int requestCode makes the cast throw.
 */
package billing

import com.melretec.ossdk.agent.model.FYActivityResultCode
import io.reactivex.rxjava3.functions.Predicate
import java.util.TreeMap

object HuaweiPayRequestFilter : Predicate<TreeMap<String, Any?>> {
    override fun test(it: TreeMap<String, Any?>): Boolean {
        return it["requestCode"] as Int == FYActivityResultCode.HuaWeiPay.value
    }
}
