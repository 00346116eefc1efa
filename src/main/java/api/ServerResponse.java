/*
 * Parses a JSON reply string into a numeric code, a message and an optional data object; only code
 * 1 counts as success.
 */
package api;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerResponse {
    public int code;
    public String message;
    public JSONObject data;

    public ServerResponse(String result) {
        this.code = 0;
        JSONObject objData = null;
        try {
            objData = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable input leaves code at -1 with message and data null, so isSuccess is
            // false.
            this.code = -1;
        }
        if (objData != null) {
            // optInt yields 0 when "code" is missing, and optJSONObject yields null when "data" is
            // absent or not an object.
            this.code = objData.optInt("code");
            this.message = objData.optString("message");
            this.data = objData.optJSONObject("data");
        }
    }

    public final int getCode() {
        return this.code;
    }

    public final JSONObject getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean isSuccess() {
        return this.code == 1;
    }
}
