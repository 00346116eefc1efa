package billing

import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject

class ConstantJsonFunction(private val json: JSONObject) : Function<JSONObject, JSONObject> {

    override fun apply(o: JSONObject): JSONObject {
        return json
    }

}
