/*
 * Sets up the HTTP client for the whole process and posts the SDK's requests: the parameters are
 * completed with the fields every request carries, signed with the endpoint's key (UrlSigner),
 * posted as a form, and the reply is parsed through ResponseParser into an FYResponse, a failed
 * reply ending the Observable with its FoyoError (-1021 when no answer came back).
 */
package com.melretec.ossdk.agent.net

import android.content.Context
import api.ResponseParser
import app.login.UrlSigner
import com.melretec.ossdk.agent.model.FoyoError
import com.yanzhenjie.nohttp.InitializationConfig
import com.yanzhenjie.nohttp.NoHttp
import com.yanzhenjie.nohttp.RequestMethod
import com.yanzhenjie.nohttp.rest.StringRequest
import com.yanzhenjie.nohttp.rest.SyncRequestExecutor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.TreeMap

object FYHttp {
    fun initNetworkConfig(ctx: Context) {
        NoHttp.initialize(
            InitializationConfig.newBuilder(ctx).connectionTimeout(15000).readTimeout(15000).build()
        )
    }

    fun post(url: String, key: String, params: TreeMap<String, String>?): Observable<FYResponse> {
        return Observable.fromCallable {
            val fields = HttpUtil.commonParams(params ?: TreeMap())
            val request = StringRequest(url, RequestMethod.POST)
            request.add(fields)
            request.add("sign", UrlSigner.sign(fields, key))
            val response = SyncRequestExecutor.INSTANCE.execute(request)
            if (!response.isSucceed) throw FoyoError(response.exception?.message ?: "", -1021)
            response
        }.subscribeOn(Schedulers.io()).map(ResponseParser)
    }
}
