/*
 * Builds the request body for each server endpoint and hands it to FYHttp.post, which returns an
 * Observable of FYResponse to the caller. Each method fills a TreeMap of string parameters, so
 * keys are kept in sorted order. It then logs a warning line and posts to a URL from FullApiUrls,
 * passing a fixed string chosen per endpoint group. Order, invoice, last invoice and pay type
 * share one such string, and the three notify calls share another.
 */
package com.melretec.ossdk.agent.net

import api.FullApiUrls
import app.login.SdkConfig
import com.melretec.ossdk.agent.model.FoyoOrderParam
import com.melretec.ossdk.agent.model.OrderParam
import com.melretec.ossdk.agent.util.LanguageManageUtil
import com.melretec.ossdk.agent.util.OSLogUtil
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import org.json.JSONException
import org.json.JSONObject

internal object FYRequest {
    fun batch_query(oid: kotlin.collections.List<String>, tpp_id: Int): Observable<FYResponse> {
        // The whole list of order ids is sent as one JSON array string, for example ["a","b"],
        // under the single key oid.
        val oidJson: String = Gson().toJson(oid)
        val param: java.util.TreeMap<String, String> = java.util.TreeMap<String, String>()
        param["oid"] = oidJson
        // tpp_id is sent as its decimal text, so 3 becomes "3".
        param["tpp_id"] = "" + tpp_id
        OSLogUtil.w("----- 準備 request batch query (批量訂單校驗)-----")
        return FYHttp.post(FullApiUrls.batchQueryUrl, "Q:8eMPofiCYZbGDjm:$", param)
    }

    fun cklogin(param: java.util.TreeMap<String, String>): Observable<FYResponse> {
        OSLogUtil.w("----- 準備 request check login token -----")
        return FYHttp.post(FullApiUrls.ckLoginUrl, "C:Y9hyjwngIpVWZRh:$", param)
    }

    fun init(param: java.util.TreeMap<String, String>): Observable<FYResponse> {
        OSLogUtil.w("----- 準備 request init -----")
        return FYHttp.post(FullApiUrls.initUrl, "I:wQSa8txJCtVBE4h6M:$", param)
    }

    fun invoice(
        param: java.util.TreeMap<String, String>
    ): Observable<FYResponse> {
        OSLogUtil.w("----- 準備 request invoice (獲取訂單發票)-----")
        return FYHttp.post(FullApiUrls.invoiceUrl, "O:Xj9rhAFolGBE0OF:$", param)
    }

    fun last_invoice(): Observable<FYResponse> {
        OSLogUtil.w("----- 準備 request last invoice (獲取最後一次用戶發票資料)-----")
        // null is passed in place of a parameter map, as quick_login also does, so no body fields
        // are built here.
        return FYHttp.post(FullApiUrls.lastInvoiceUrl, "O:Xj9rhAFolGBE0OF:$", null)
    }

    fun notify(orderParam: OrderParam): Observable<FYResponse> {
        // The order's developerPayload is what gets sent as oid.
        val oid: String = orderParam.developerPayload
        val receipt_data: String = getReceiptData(orderParam)
        val param: java.util.TreeMap<String, String> = java.util.TreeMap<String, String>()
        param["receipt_data"] = receipt_data
        param["tpp_ver"] = "v3"
        param["oid"] = oid
        param["language"] = LanguageManageUtil.getCountryLanguage()
        param["client_ext"] = orderParam.client_ext.toString()
        OSLogUtil.w("----- 準備 request notify (訂單校驗)-----")
        return FYHttp.post(FullApiUrls.notifyUrl, "N:a8arMWEhEMWNaPV:$", param)
    }

    /**
     * Packs the order's purchase fields into one JSON object string that is sent as receipt_data.
     * If a put throws JSONException, the trace is printed and the fields added so far are still
     * returned, so the result may be partial or just {}.
     */
    private fun getReceiptData(orderParam: OrderParam): String {
        val json = JSONObject()
        try {
            json.put("purchaseData", orderParam.purchaseData)
            json.put("dataSignature", orderParam.dataSignature)
            json.put("responseCode", orderParam.responseCode)
            json.put("resultCode", orderParam.resultCode)
            json.put("currBuyType", orderParam.currBuyType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json.toString()
    }


    /**
     * Takes a receipt string that is already built, plus a tpp_id, instead of an OrderParam. It
     * adds no tpp_ver or client_ext.
     */
    fun notify2(oid: String, receipt_data: String, tpp_id: String): Observable<FYResponse> {
        val param: java.util.TreeMap<String, String> = java.util.TreeMap<String, String>()
        param["receipt_data"] = receipt_data
        param["oid"] = oid
        param["language"] = LanguageManageUtil.getCountryLanguage()
        param["tpp_id"] = tpp_id
        OSLogUtil.w("----- 準備 request notify2 (訂單校驗)-----")
        return FYHttp.post(FullApiUrls.notify2Url, "N:a8arMWEhEMWNaPV:$", param)
    }

    /**
     * Sends only the receipt, oid and tpp_id, with no language, to FullApiUrls.notifyUrl.
     */
    fun notify_old(receiptData: String, oid: String, tpp_id: String): Observable<FYResponse> {
        val param: java.util.TreeMap<String, String> = java.util.TreeMap<String, String>()
        param["receipt_data"] = receiptData
        param["oid"] = oid
        param["tpp_id"] = "" + tpp_id
        OSLogUtil.w("----- 準備 request notify (訂單校驗 老版本 只支援 google play)-----")
        return FYHttp.post(FullApiUrls.notifyUrl, "N:a8arMWEhEMWNaPV:$", param)
    }

    /**
     * Copies the order fields one for one onto the body keys. gid comes from SdkConfig.gameId
     * rather than from the order, and tpp_ver is fixed at v3, as in notify.
     */
    fun order(orderParam: FoyoOrderParam, tppId: String): Observable<FYResponse> {
        val param: java.util.TreeMap<String, String> = java.util.TreeMap<String, String>()
        param["goods_id"] = orderParam.goodsId
        param["goods_name"] = orderParam.goodsName
        param["goods_price"] = orderParam.goodsPrice
        param["google_price"] = orderParam.googlePrice
        param["tpp_ver"] = "v3"
        param["tpp_id"] = tppId
        param["cp_oid"] = orderParam.cpOrderId
        param["tpp_unit"] = orderParam.tppUnit
        param["gid"] = SdkConfig.gameId
        param["sid"] = orderParam.getsId()

        param["roleid"] = orderParam.roleId
        param["rolename"] = orderParam.roleName

        param["ext"] = orderParam.ext
        OSLogUtil.w("----- 準備 request order (創建訂單)-----")
        return FYHttp.post(FullApiUrls.orderUrl, "O:Xj9rhAFolGBE0OF:$", param)
    }

    /**
     * param defaults to null, so callers can request pay types without passing any fields.
     */
    fun paytype(param: java.util.TreeMap<String, String>? = null): Observable<FYResponse> {
        OSLogUtil.w("----- 準備 request pay type -----")
        return FYHttp.post(FullApiUrls.payTypeUrl, "O:Xj9rhAFolGBE0OF:$", param)
    }

    fun quick_login(): Observable<FYResponse> {
        OSLogUtil.w("----- 準備 request quick login -----")
        return FYHttp.post(FullApiUrls.quickLoginUrl, "L:bleV7slVSLVi9B8:$", null)
    }
}
