/*
 * Huawei in-app purchase (HMS IAP): the steps FoyoOSSDK.huaweiPay chains, and the replay of owned
 * purchases not consumed yet. Each step emits once. The order is created and the purchase verified
 * on the backend (FYRequest) under Huawei's payment id; the purchase screen answers through
 * FoyoOSSDK.onActivityResult (FYActivityResultCode.HuaWeiPay).
 */
package billing

import android.content.Intent
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.melretec.ossdk.agent.FoyoOSSDK
import com.melretec.ossdk.agent.model.FYActivityResultCode
import com.melretec.ossdk.agent.model.FoyoError
import com.melretec.ossdk.agent.model.FoyoOrderParam
import com.melretec.ossdk.agent.net.FYRequest
import com.melretec.ossdk.agent.net.FYResponse
import com.melretec.ossdk.agent.net.HttpUtil
import io.reactivex.rxjava3.core.Observable
import java.util.TreeMap

object HuaweiPay {
    /** Huawei's payment id (tpp_id) on the backend. */
    private const val TPP_ID = "108"

    @JvmField
    var orderParam: FoyoOrderParam? = null

    @JvmStatic
    fun getOrderParam() = orderParam

    private val client: IapClient
        get() = Iap.getIapClient(FoyoOSSDK.getInstance().activity)

    private fun fail(e: Exception) = FoyoError(e.message ?: e.toString(), -1)

    private fun priceType() =
        if (orderParam!!.payType == 1) IapClient.PriceType.IN_APP_CONSUMABLE else IapClient.PriceType.IN_APP_SUBSCRIPTION

    /** Emits true once the IAP service can be used (signed-in account, supported region). */
    @JvmStatic
    fun checkSupport(): Observable<Boolean> = Observable.create { e ->
        client.isEnvReady.addOnSuccessListener { e.onNext(true); e.onComplete() }
            .addOnFailureListener { e.onError(fail(it)) }
    }

    /** Verifies and consumes the owned purchases not consumed yet; a failure is swallowed into 1. */
    @JvmStatic
    fun queryUnfinishedOrders(): Observable<Any> = Observable.create<Any> { e ->
        val req = OwnedPurchasesReq()
        req.priceType = IapClient.PriceType.IN_APP_CONSUMABLE
        client.obtainOwnedPurchases(req)
            .addOnSuccessListener { e.onNext(it.inAppPurchaseDataList ?: emptyList<String>()); e.onComplete() }
            .addOnFailureListener { e.onError(fail(it)) }
    }.flatMap(ProductIdListMapper).onErrorReturn(FallbackOnErrorFunction)

    @JvmStatic
    fun queryProductDetails(): Observable<Any> = Observable.create { e ->
        val req = ProductInfoReq()
        req.priceType = priceType()
        req.productIds = listOf(orderParam!!.goodsId)
        client.obtainProductInfo(req).addOnSuccessListener {
            val info = it.productInfoList?.firstOrNull()
            if (info == null) e.onError(FoyoError("No products found", -1)) else { e.onNext(info); e.onComplete() }
        }.addOnFailureListener { e.onError(fail(it)) }
    }

    @JvmStatic
    fun createOrder(productInfo: ProductInfo): Observable<FYResponse> {
        orderParam!!.tppUnit = productInfo.currency
        return FYRequest.order(orderParam!!, TPP_ID).doOnNext(CreateOrderConsumer)
    }

    /** Opens Huawei's purchase screen for the created order (the payload carries the order id). */
    @JvmStatic
    fun startPurchase(): Observable<Any> = Observable.create { e ->
        val req = PurchaseIntentReq()
        req.productId = orderParam!!.goodsId
        req.priceType = priceType()
        req.developerPayload = orderParam!!.osOrderId
        client.createPurchaseIntent(req).addOnSuccessListener {
            try {
                it.status.startResolutionForResult(FoyoOSSDK.getInstance().activity, FYActivityResultCode.HuaWeiPay.value)
                e.onNext(true)
                e.onComplete()
            } catch (x: Exception) {
                e.onError(fail(x))
            }
        }.addOnFailureListener { e.onError(fail(it)) }
    }

    @JvmStatic
    fun onActivityResult(map: TreeMap<String, Any?>): Observable<Any> {
        val info = client.parsePurchaseResultInfoFromIntent(map["data"] as Intent?)
        HttpUtil.getInstance().payLog("huawei支付结果:" + info.returnCode)
        return when (info.returnCode) {
            OrderStatusCode.ORDER_STATE_SUCCESS -> Observable.just(info)
            OrderStatusCode.ORDER_STATE_CANCEL -> Observable.error(FoyoError("取消支付", PayManager.CANCEL_CODE))
            else -> Observable.error(FoyoError(info.errMsg ?: "huawei pay error", info.returnCode))
        }
    }

    @JvmStatic
    fun verifyPurchase(inAppPurchaseData: String): Observable<FYResponse> =
        FYRequest.notify2(InAppPurchaseData(inAppPurchaseData).developerPayload, inAppPurchaseData, TPP_ID)

    /** Emits once whether or not the consume succeeds, as the Google consume does. */
    @JvmStatic
    fun consumePurchase(inAppPurchaseData: String): Observable<Any> = Observable.create { e ->
        val req = ConsumeOwnedPurchaseReq()
        req.purchaseToken = InAppPurchaseData(inAppPurchaseData).purchaseToken
        client.consumeOwnedPurchase(req).addOnSuccessListener { e.onNext(true); e.onComplete() }
            .addOnFailureListener {
                HttpUtil.getInstance().payLog("huawei消耗订单失败:$it")
                e.onNext(false)
                e.onComplete()
            }
    }
}
