/*
 * An RxJava mapper that ignores its input and always returns the JSON object it was built with.
 */
package billing

import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject

class ConstantJsonFunction(private val json: JSONObject) : Function<Any, JSONObject> {

    override fun apply(o: Any): JSONObject {
        return json
    }

}
