/*
 * Ignores its input and returns the SDK's onActivityResultSubject, so the chain can wait for
 * activity results.
 */
package billing

import com.melretec.ossdk.agent.FoyoOSSDK
import io.reactivex.rxjava3.functions.Function

object ActivityResultSubjectProvider :
    Function<Any, Any> {
    override fun apply(`object`: Any): Any {
        return FoyoOSSDK.getInstance().onActivityResultSubject
    }
}
