/*
 * Turns a parsed JSON reply into a code, message and data, and keeps the whole map as raw for
 * toString. Only code 1 counts as success; a missing code defaults to 0 and so counts as a
 * failure.
 */
package com.melretec.ossdk.agent.net

import com.melretec.ossdk.agent.model.FoyoError
import org.json.JSONObject

public class FYResponse {
    var code: Int = 0

    var data: JSONObject? = null

    var message: String = ""

    var raw: JSONObject? = null

    constructor(map: JSONObject) {
        code = map.optInt("code", 0)
        message = map.optString("message", "")

        data = map.optJSONObject("data")
        // When data is a JSON array, it is wrapped as {"list": [...]} so that callers always read
        // a JSONObject. Any other shape leaves data null.
        if (data == null) {
            // data 可能是 jsonArray
            val dataArray = map.optJSONArray("data")
            if (dataArray != null) {
                data = JSONObject().apply { put("list", dataArray) }
            }
        }

        raw = map
    }

    val isSuccess: Boolean
        get() = (code == 1)

    val isFailed: Boolean
        get() = (code != 1)

    fun toFoyoError(): FoyoError {
        return FoyoError(message, code)
    }

    override fun toString(): String {
        return raw?.toString() ?: super.toString()
    }
}
