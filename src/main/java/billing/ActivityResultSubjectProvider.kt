/*
 * Ignores its input and returns the SDK's onActivityResultSubject, so the chain can wait for
 * activity results: the next Huawei purchase answer, not the one the subject still holds.
 */
package billing

import com.melretec.ossdk.agent.FoyoOSSDK
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.TreeMap

object ActivityResultSubjectProvider :
    Function<Any, Observable<TreeMap<String, Any?>>> {
    override fun apply(`object`: Any): Observable<TreeMap<String, Any?>> {
        val subject = FoyoOSSDK.getInstance().onActivityResultSubject
        return subject.skip(if (subject.hasValue()) 1L else 0L).filter(HuaweiPayRequestFilter).take(1)
    }
}
