/*
 * Runs a Google Play Billing purchase as one RxJava chain. pay stores the order, creates a fresh
 * purchaseSubject, connects the shared BillingClient and then runs a fixed series of flatMap steps
 * that launch the billing flow and wait on that subject. The client's PurchasesUpdatedListener
 * sends every result into onPurchasesUpdated, which completes or fails the subject; a result
 * before any pay finds no subject and is left to the replay of unfinished orders. Order
 * creation, verification and consumption are separate Observables built on HttpUtil, FYRequest
 * and consumeAsync.
 */
package billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.melretec.ossdk.agent.FoyoOSSDK
import com.melretec.ossdk.agent.R
import com.melretec.ossdk.agent.model.FoyoError
import com.melretec.ossdk.agent.model.FoyoOrderParam
import com.melretec.ossdk.agent.net.FYRequest
import com.melretec.ossdk.agent.net.HttpUtil
import com.melretec.ossdk.agent.pay.FYGooglePayMode
import com.melretec.ossdk.agent.util.OSLogUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.subjects.AsyncSubject
import org.json.JSONObject

object PayManager {
    private var orderParam: FoyoOrderParam? = null
    private var productDetails: ProductDetails? = null
    /**
     * AsyncSubject emits only its last value, and only after onComplete, so the purchase still
     * reaches a subscriber that subscribes after the listener has fired. Each pay call replaces
     * it.
     */
    var purchaseSubject: AsyncSubject<Any>? = null
    var pendingPurchase: Purchase? = null

    var billingClient: BillingClient? = null

    /**
     * Runs on the first access to the object, so FoyoOSSDK's activity must already be available by
     * then.
     */
    init {
        initBillingClient()
    }

    fun getOrderParam(): FoyoOrderParam? {
        return orderParam
    }

    fun getProductDetails(): ProductDetails? {
        return productDetails
    }

    fun setProductDetails(details: ProductDetails?) {
        productDetails = details
    }

    /** The code of a purchase the user cancelled, Google's or Huawei's. */
    const val CANCEL_CODE = -10

    fun connectBillingClient(): Observable<Any> {
        HttpUtil.getInstance().payLog("开始连接googlePlay")
        // A client that is already ready skips reconnection and emits true at once. Otherwise the
        // emitter is handed to BillingConnectionListener.
        return if (billingClient!!.isReady) {
            Observable.just(true)
        } else {
            Observable.create<Any> { emitter: ObservableEmitter<Any> ->
                this.startConnection(emitter)
            }
        }
    }

    fun createOrder(): Observable<Any> {
        HttpUtil.getInstance().payLog("开始创建订单: $productDetails")
        if (orderParam != null) {
            // The currency comes from the one-time offer of the stored productDetails. A null
            // productDetails, or a product without such an offer, gives an empty unit.
            orderParam!!.setTppUnit(if (productDetails == null) "" else productDetails!!.getCurrencyCode()?:"")
        }
        return HttpUtil.getInstance().requestCreateOrder(FoyoOSSDK.getInstance().activity,
            orderParam).map(OrderCreateFunction)
    }

    fun initBillingClient() {
        val listener = PurchasesUpdatedListener { billingResult: BillingResult, list: List<Purchase>? ->
            this.onPurchasesUpdated(
                billingResult,
                list
            )
        }
        // Pending purchases are enabled for one-time products, so the listener can also receive
        // purchases that are not yet paid.
        val pendingPurchasesParams =
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        billingClient =
            BillingClient.newBuilder(FoyoOSSDK.getInstance().activity!!).
            setListener(listener).enablePendingPurchases(pendingPurchasesParams)
                .build()
    }

    /**
     * 完成支付回调
     * @param billingResult BillingResult
     * @param list List<Purchase>?
     */
    fun onPurchasesUpdated(
        billingResult: BillingResult,
        list: List<Purchase>?
    ) {
        // Every branch ends the subject with exactly one terminal event, which the chain waiting
        // on it needs in order to finish.
        if (billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            HttpUtil.getInstance().payLog("产品未消耗:$list")
            purchaseSubject?.onError(
                FoyoError(
                    billingResult.toString(),
                    billingResult.responseCode
                )
            )
        } else if (billingResult.responseCode == BillingResponseCode.OK && list != null) {
            HttpUtil.getInstance().payLog("支付成功$list")
            // Only the first purchase in the list is passed on, and AsyncSubject releases it once
            // onComplete is called.
            purchaseSubject?.onNext(list[0])
            purchaseSubject?.onComplete()
        } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
            Log.d("JPSDK", "取消支付")
            HttpUtil.getInstance().payLog("取消支付")
            // Cancellation gets its own code, -10, instead of the billing response code, so
            // callers can tell it apart from other failures.
            purchaseSubject?.onError(
                FoyoError(
                    "取消支付",
                    CANCEL_CODE
                )
            )
        } else {
            HttpUtil.getInstance()
                .payLog("google支付错误 错误码:" + billingResult.responseCode)
            OSLogUtil.w("----- billingResult.responseCode : ${billingResult.responseCode} -----")
            OSLogUtil.w("----- debugMessage: ${billingResult.debugMessage}")
            // Example: responseCode 6 with an empty debugMessage gives the resource text followed
            // by (6). An OK result with a null list also lands here, so its message ends in (0).
            var msg = billingResult.debugMessage
            if(msg.isNullOrEmpty()) {
                msg = FoyoOSSDK.getInstance().activity!!.resources.getString(R.string.支付异常)
            }
            msg += "(${billingResult.responseCode})"
            purchaseSubject?.onError(
                FoyoError(msg,
                    billingResult.responseCode
                )
            )
        }
    }

    /**
     * 开始连接BillingClient
     * @param emitter ObservableEmitter<Any>
     */
    fun startConnection(emitter: ObservableEmitter<Any>) {
        billingClient!!.startConnection(BillingConnectionListener(emitter))
    }

    /**
     * 启动支付
     * @param details ProductDetails
     * @return Observable<Any>
     */
    fun launchPurchase(details: ProductDetails): Observable<Any> {
        HttpUtil.getInstance().payLog("开始购买:" + details.productId)
        var productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> = emptyList()
        if ("subs" == details.productType) {
            // Subscriptions need an offer token, and the first offer is always taken. One-time
            // products are launched without a token.
            val offerToken = details.subscriptionOfferDetails?.first()?.offerToken // 默认选择第一个报价
            productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .setOfferToken(offerToken!!) // 设置 Offer Token
                    .build()
            )
        } else {
            productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .build()
            )
        }
        val purchaseParams =
            BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(orderParam!!.getOsOrderId()).build()
        // launchBillingFlow runs as soon as launchPurchase is called, not when the returned
        // Observable is subscribed. Only its stored code is reported later.
        val responseCode = billingClient!!.launchBillingFlow(
            FoyoOSSDK.getInstance().activity!!,
            purchaseParams
        ).responseCode
        return Observable.create { emitter: ObservableEmitter<Any> ->
            this.handleLaunchResult(
                responseCode,
                emitter
            )
        }
    }

    /**
     * 启动支付页面结果的处理
     * @param responseCode Int
     * @param emitter ObservableEmitter<Any>
     */
    fun handleLaunchResult(responseCode: Int, emitter: ObservableEmitter<Any>) {
        // Success here only means the payment screen opened. The actual purchase arrives later
        // through onPurchasesUpdated and purchaseSubject.
        if (responseCode == BillingResponseCode.OK) {
            HttpUtil.getInstance().payLog("成功打开支付页面")
            emitter.onNext(true)
            emitter.onComplete()
        } else {
            HttpUtil.getInstance().payLog("无法打开支付页面")
            emitter.onError(
                FoyoError(
                    "无法打开支付页面",
                    -2
                )
            )
        }
    }

    /**
     * 校验订单
     * @param purchase Purchase
     * @return Observable<Any>
     */
    fun verifyOrder(purchase: Purchase): Observable<Any> {
        HttpUtil.getInstance().payLog(
            "开始校验订单:" + purchase.accountIdentifiers
                ?.getObfuscatedAccountId()
        )
        // A missing account id is sent as an empty string. OrderErrorConsumer sees any error
        // before PurchaseVerifyFunction maps a success.
        return FYRequest.notify_old(
            purchase.purchaseToJson(),
            purchase.accountIdentifiers?.getObfuscatedAccountId() ?: "",
            "102"
        )
            .doOnError(OrderErrorConsumer)
            .map(PurchaseVerifyFunction(purchase))
    }

    /**
     * 消耗订单
     * @param purchaseToken String
     * @param purchase Purchase
     * @return Observable<Any>
     */
    fun consumePurchase(purchaseToken: String?, purchase: Purchase): Observable<Any> {
        HttpUtil.getInstance().payLog("开始自动消耗订单:$purchase")
        return Observable.create { emitter: ObservableEmitter<Any> ->
            this.consumeWithEmitter(
                purchaseToken,
                purchase,
                emitter
            )
        }
    }

    /**
     * 消耗订单的处理
     * @param purchaseToken String
     * @param purchase Purchase
     * @param emitter ObservableEmitter<Any>
     */
    fun consumeWithEmitter(
        purchaseToken: String?,
        purchase: Purchase,
        emitter: ObservableEmitter<Any>
    ) {
        // purchaseToken must not be null, or the !! throws before consumeAsync is reached.
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken!!)
            .build()

        billingClient!!.consumeAsync(
            consumeParams
        ) { billingResult: BillingResult, token: String ->
            this.onConsumeResult(
                purchase,
                emitter,
                billingResult,
                token
            )
        }
    }

    private fun onConsumeResult(
        purchase: Purchase,
        emitter: ObservableEmitter<Any>,
        it: BillingResult,
        s: String
    ) {
        // A failure is emitted as an ordinary JSON value with code -1 and the stream still
        // completes, so a failed consume never errors the chain. Callers must check the code.
        if (it.responseCode == BillingResponseCode.OK) {
            HttpUtil.getInstance().payLog("消耗订单成功:$purchase")
            emitter.onNext(JSONObject("{\"code\":1,\"data\":\"\",\"message\":\"success\"}"))
            emitter.onComplete()
        } else {
            HttpUtil.getInstance()
                .payLog("消耗订单失败purchase:$purchase info:$it")
            emitter.onNext(JSONObject("{\"code\":-1,\"data\":\"\",\"message\":\"消耗失败\"}"))
            emitter.onComplete()
        }
    }

    /**
     * Each call overwrites purchaseSubject and orderParam, so overlapping pay calls share and
     * replace this state.
     */
    fun pay(orderParam: FoyoOrderParam): Observable<Any> {
        HttpUtil.getInstance().payLog("开始支付 商品id:" + orderParam.getGoodsId())
        purchaseSubject = AsyncSubject.create()
        this.orderParam = orderParam
        val flow =
            connectBillingClient().flatMap(ResumeUnfinishedOrdersFunction)
                .flatMap(QueryProductDetailsFunction(orderParam))
                .flatMap(SelectFirstProductFunction)
                .flatMap(LaunchPurchaseFunction)
                .flatMap(ReturnPaySubjectFunction)
                .flatMap(OnPurchaseUpdatedFunction)
        // When FYGooglePayMode.Default equals NoServer, the purchase result is returned as is.
        // Otherwise VerifyPurchaseFunction is applied after it.
        return if (FYGooglePayMode.Default == FYGooglePayMode.NoServer) flow else flow.flatMap(
            VerifyPurchaseFunction
        )
    }
}
