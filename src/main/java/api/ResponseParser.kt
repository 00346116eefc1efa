/*
 * Converts a NoHttp response into an FYResponse for use as an RxJava mapping step: the body is
 * turned into text, parsed as JSON and wrapped, and a failed status becomes a thrown FoyoError
 * that ends the stream.
 */
package api

import app.login.LogHelper
import com.melretec.ossdk.agent.net.FYResponse
import com.yanzhenjie.nohttp.rest.Response
import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject

/**
 * HTTP响应解析器
 * 将NoHttp的Response转换为FYResponse，并处理错误
 */
object ResponseParser : Function<Response<*>, FYResponse> {

    /**
     * 应用响应解析
     * 解析HTTP响应，检查响应状态，失败时抛出FoyoError
     *
     * @param it NoHttp响应对象
     * @return 解析后的FYResponse对象
     * @throws FoyoError 当响应状态为失败时抛出
     */
    @Throws(Exception::class)
    override fun apply(it: Response<*>): FYResponse {
        // The body's text must be valid JSON, otherwise the JSONObject constructor throws before
        // any status check.
        val obj = JSONObject(it.get().toString())
        val response = FYResponse(obj)

        if (response.isFailed) {
            LogHelper.getInstance().log("---- response.isFailed(): ${response.isFailed} ---")
            throw response.toFoyoError()
        }

        return response
    }
}
