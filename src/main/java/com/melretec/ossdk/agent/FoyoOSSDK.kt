/*
 * Acts as the single entry point a game calls for setup, login, logout, payment, reporting and
 * activity-result forwarding, keeping session state in SdkConfig, AccountUtils and its own fields.
 * init must run first: it stores the option, the activity and the channel, and later calls
 * dereference them. It also starts the ad-id lookup on a worker thread, which then posts
 * FYInitManager.init to the main thread. Login routes through LoginFlowRunnable or
 * OS3LoginActivity, and onActivityResult hands results to the Google, Facebook or X flows.
 * Payments share the ispaying flag, which blocks overlapping orders and also stops onResume from
 * replaying unfinished purchases while an order is open.
 */
package com.melretec.ossdk.agent

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.appsflyer.AppsFlyerLib
import com.blankj.utilcode.util.MetaDataUtils
import com.melretec.ossdk.agent.ad.AdApi
import com.melretec.ossdk.agent.common.FYInitManager
import com.melretec.ossdk.agent.listener.FYCallback
import com.melretec.ossdk.agent.listener.FoyoCallback
import com.melretec.ossdk.agent.listener.FoyoPayCallBack
import com.melretec.ossdk.agent.listener.OSBindingListener
import com.melretec.ossdk.agent.listener.OSCrashInfoListener
import com.melretec.ossdk.agent.listener.OSFoyoInitListener
import com.melretec.ossdk.agent.listener.OSInitStatusListener
import com.melretec.ossdk.agent.listener.OSLoginListener
import com.melretec.ossdk.agent.listener.OSLogoutListener
import com.melretec.ossdk.agent.listener.OSSwitchAccountListener
import com.melretec.ossdk.agent.login.FacebookPlugin
import com.melretec.ossdk.agent.login.GooglePlugin.GoogleUserInfo
import com.melretec.ossdk.agent.login.GooglePluginHolder
import com.melretec.ossdk.agent.login.GoogleSignOutListener
import com.melretec.ossdk.agent.login.LoginUrlProviderHolder
import com.melretec.ossdk.agent.login.XAccessTokenFetcher
import com.melretec.ossdk.agent.model.FYChannelId
import com.melretec.ossdk.agent.model.FYInitOption
import com.melretec.ossdk.agent.model.FYLoginType
import com.melretec.ossdk.agent.model.FoyoAdmobEvtType
import com.melretec.ossdk.agent.model.FoyoError
import com.melretec.ossdk.agent.model.FoyoOrderParam
import com.melretec.ossdk.agent.model.FyosRoleInfo
import com.melretec.ossdk.agent.model.PayResult
import com.melretec.ossdk.agent.net.HttpUtil
import com.melretec.ossdk.agent.ui.FYWebViewActivity
import com.melretec.ossdk.agent.ui.OS3LoginActivity
import com.melretec.ossdk.agent.util.LanguageManageUtil
import com.melretec.ossdk.agent.util.OSLogUtil
import com.melretec.ossdk.agent.util.OSUtils
import com.melretec.ossdk.agent.widget.FyosFloatView
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.yanzhenjie.nohttp.rest.Response

import api.ServerResponse
import api.StatisticsReporter

import billing.ActivityResultSubjectProvider
import billing.ConsumePurchaseFunction
import billing.HuaweiPay
import billing.HuaweiPayRequestFilter
import billing.PayManager
import billing.ProductInfoMapper
import billing.PurchaseListMapper
import billing.PurchaseToPayResult
import billing.PurchaseValidator
import billing.QueryProductsMapper
import billing.QueryUnfinishedOrdersMapper
import billing.ResponseMapper
import billing.ResultMapMapper
import billing.UnconsumedPurchaseQuery

import app.ServerUrls
import app.login.AccountUtils
import app.login.DeviceUtils
import app.login.LoginDispatcher
import app.login.ReportScheduler
import app.login.SdkConfig

import login.BaseFragmentLoginActivity

import permission.PermissionHelper

import review.InAppReview

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.util.TreeMap

class FoyoOSSDK {
    /**
     * Gates the bindingListener getter: the listener is handed out only while this is true, and
     * reading it resets the flag.
     */
    private var bindingRequested = false

    /**
     * Public holder for a pay callback; the pay methods here report to the callback passed in, not
     * to this field.
     */
    var payCallBack: FoyoPayCallBack? = null
    /**
     * lateinit, set only by init; logout and onResume read option.channelId, so calling them
     * before init throws UninitializedPropertyAccessException.
     */
    lateinit var option:FYInitOption

    companion object {
        /**
         * Returns the instance held by SdkHolder; logout also reads the stored activity through
         * it.
         */
        @JvmStatic
        fun getInstance(): FoyoOSSDK {
            return SdkHolder.instance
        }

        @JvmStatic
        fun onMycoinsResponse(callback: FoyoCallback, response: Response<*>){
            val result = response.get().toString()
            var serverResponse = ServerResponse(result)
            callback.onSuccess(serverResponse.data)
        }
    }


    var deleteAccountCallback :FYCallback<String>?=null            //账号中心回调
    var crashInfoListener : OSCrashInfoListener ?= null
    var initStatusListener : OSInitStatusListener?= null
    var loginListener : OSLoginListener?= null
    var logoutListener : OSLogoutListener?= null
    var switchAccountListener : OSSwitchAccountListener?= null
    var bindingListener : OSBindingListener?= null           //绑定账号回调
        get()= if (bindingRequested) {
            bindingRequested=false
            field
        }else{
            null
        }
    var privacyCallBack: FoyoCallback? = null
    var mFloatView:FyosFloatView?=null
    @JvmField var floatViewShown = false

    fun getFloatView(): FyosFloatView? {
        return mFloatView
    }

    /**
     * Stored by init and later used by login, logout, upgrade and initAdId, so those act on the
     * init activity rather than on one passed later.
     */
    var activity:Activity? = null
    fun requestPermission(){
        PermissionHelper.requestPermissions()
    }

    fun getOsFoyoInitListener():OSFoyoInitListener? {
        return null
    }

    fun onCreate(activity: Activity) {
    }

    /**
     * Stays null until the worker thread finishes, becomes "" when the advertising id is null, and
     * stays null if the lookup throws.
     */
    var ad_id:String?= null
    /**
     * Runs on the thread started by init, because the Play Services advertising-id call blocks.
     * Whether the lookup succeeds or throws, FYInitManager.init is then posted to the main looper,
     * so it always runs after the ad-id attempt.
     */
    private fun initAdId(){
        try {
            // Any result other than 0 (ConnectionResult.SUCCESS) is only logged; the lookup is
            // still attempted.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity!!) != 0) {
                OSLogUtil.w( "Google Play要更新")
            }
            val idInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(activity!!)
            if (idInfo.isLimitAdTrackingEnabled) {
                //用戶限制廣告追蹤
                OSLogUtil.w( "用戶限制廣告追蹤")
            }
            ad_id = if(idInfo.id== null){ "" }else{ idInfo.id }
        }catch(e:Exception) {
            OSLogUtil.w( "取得廣告id(ad_id)失敗 e: "+e.message)
        }
        // Sits outside the try, so it runs even after an exception.
        val handler = Handler(Looper.getMainLooper())
        handler.post { FYInitManager.init() }
    }

    fun setChannelId(channelId: String)   {
        SdkConfig.platform = channelId
    }

    fun setDebug(debug: Boolean) {
        SdkConfig.isDebug = debug
    }

    fun init(activity: Activity) {
        // Uses a default FYInitOption, so the channel comes from that default.
        init(activity,FYInitOption())
    }

    fun init(activity: Activity,option: FYInitOption){
        // option must be set before any other step, since setChannelId reads option.channelId.
        this.option = option
        setChannelId(option.channelId.value)
        Log.e("OSSDK", "init")
        // Assigned before the ad thread starts, because initAdId dereferences activity with !!.
        this.activity = activity
        SdkConfig.isFloatViewHidden =false
        val adThread = Thread{
            initAdId()
        }
        adThread.start()
        var gameId = OSUtils.getMetaInt(activity,"melretec_game_id")
        var zoneId = OSUtils.getMetaInt(activity,"melretec_zone_id")
        // The manifest value melretec_game_id goes into SdkConfig.gameId and melretec_zone_id
        // into SdkConfig.zoneId. If either reads as "0", status 3 is reported but init carries on.
        SdkConfig.gameId = gameId.toString()
        SdkConfig.zoneId = zoneId.toString()
        if("0"==SdkConfig.gameId || "0"==SdkConfig.zoneId){
            Log.i("OSSDK", "please config  melretec game id or zone id!")
            initStatusCallback(3, "foyo game id or zone id is empty!please check config")
        }

        AdApi.initialize()
        // Reports event 101 with no role info.
        StatisticsReporter.getInstance().reportEvent("101",null,0)
        // The token arrives asynchronously and FcmTokenListener handles it; init does not wait for
        // it.
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(FcmTokenListener())
        // The float view is built only once, so a second init keeps the view tied to the first
        // activity.
        if ( mFloatView == null) {
            mFloatView = FyosFloatView(activity)
        }
        // The AppsFlyer key comes from manifest meta-data. The customer user id is the package
        // name, "_" and the device id, e.g. "com.game.demo_abc123".
        val key = MetaDataUtils.getMetaDataInApp("appsflyer.key")
        AppsFlyerLib.getInstance().init(key, null, activity)
        AppsFlyerLib.getInstance().setDebugLog(true)
        AppsFlyerLib.getInstance().start(activity)
        // 设置自定义用户id
        AppsFlyerLib.getInstance().setCustomerUserId(activity.packageName + "_" +deviceUuid)
    }

    fun initStatusCallback(code: Int, msg: String) {
        // Does nothing when no initStatusListener is registered.
        initStatusListener?.callbackStatus(code, msg)
    }

    fun login(activity: Activity) {
        Log.e("OSSDK", "login")
        // loginType is reset to 0 before the flow starts. The runnable runs on the UI thread of
        // the activity stored by init, with the argument activity passed into it, so init must
        // have run first.
        BaseFragmentLoginActivity.loginType  = 0
        this.activity!!.runOnUiThread(LoginFlowRunnable(this,activity))
    }

    fun login(activity: Activity, type: FYLoginType) {
        // FYLoginType.third opens OS3LoginActivity with loginType 0 and isVisible false; every
        // other type uses the default login flow.
        if (type == FYLoginType.third) {
            goLogin(activity, 0, false)
        } else {
            login(activity)
        }
    }

    fun logout() {
        // On the HuaWei channel, an HMS account service is built from the stored activity and
        // signed out. Its task is not awaited, so local logout and the callback proceed at once.
        if (option.channelId == FYChannelId.HuaWei){
            var mAuthParam = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams()
            // 初始化AccountAuthService对象，mAuthParam为登录鉴权请求参数
            var mAuthService = AccountAuthManager.getService(getInstance().activity, mAuthParam)
            mAuthService.signOut()
        }
        val signedIn = AccountUtils.currentUserInfo != null
        logoutNotNotifacation()
        // When no user is signed in, logoutNotNotifacation already called LogoutSuccess.
        if (signedIn) logoutListener?.LogoutSuccess()
    }

    /**
     * Clears the session without calling the listener when a user exists; with no current user it
     * only reports LogoutSuccess and returns.
     */
    fun logoutNotNotifacation() {
        Log.e("OSSDK", "ossdk logout")
        BaseFragmentLoginActivity.loginType = 0
        if (AccountUtils.currentUserInfo == null) {
            logoutListener?.LogoutSuccess()
            return
        }
        // The provider sign-out is chosen by SdkConfig.loginMethod: 50 signs out of Google, 51 logs
        // out of Facebook, and other values skip this step.
        when (SdkConfig.loginMethod) {
            50 -> {
                val googleSignInClient = GooglePluginHolder.instance.signInClient
                googleSignInClient?.signOut()?.addOnCompleteListener(GoogleSignOutListener())
            }

            51 -> FacebookPlugin.getInstance()?.logout()
        }
        // Both the saved and in-memory user are cleared, the float view is hidden and reports are
        // reset, so onResume later returns early.
        AccountUtils.saveLastUserInfo(null)
        AccountUtils.currentUserInfo = null
        mFloatView?.hide()
        ReportScheduler.resetReports()
    }




    /**
     * BehaviorSubject replays the latest result map to each new subscriber, so a subscriber that
     * attaches after a result was published still receives it.
     */
    var onActivityResultSubject: BehaviorSubject<TreeMap<String, Any?>> =
        BehaviorSubject.create<TreeMap<String, Any?>>()

    /**
     * Each result is first published to onActivityResultSubject, then offered to the Google,
     * Facebook and X handlers. The method always returns false.
     */
    fun onActivityResult(
        requestCode: Int, resultCode: Int,  intent: Intent?
    ): Boolean {
        // The map holds three keys, "requestCode", "resultCode" and "data", with the Intent stored
        // as it is and possibly null.
        val activityResultMap: TreeMap<String, Any?> =
            java.util.TreeMap<String, Any?>()
        activityResultMap["requestCode"] = requestCode
        activityResultMap["resultCode"] = resultCode
        activityResultMap["data"] = intent
        onActivityResultSubject.onNext(activityResultMap)
        // For request code 9002, the account is read from the intent and its fields are copied
        // into GoogleUserInfo for plugin.onSignInResult. An ApiException reports a login failure
        // instead.
        if (requestCode == 9002) {
        var plugin = GooglePluginHolder.instance
            if (requestCode == 9002) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
            try {
                val googleSignInAccount: GoogleSignInAccount? =
                    task.getResult(ApiException::class.java)
                val googleUserInfo = GoogleUserInfo(plugin)
                googleUserInfo.displayName = googleSignInAccount?.getDisplayName()
                googleUserInfo.email = googleSignInAccount?.getEmail()
                googleUserInfo.familyName = googleSignInAccount?.getFamilyName()
                googleUserInfo.givenName = googleSignInAccount?.getGivenName()
                googleUserInfo.id = googleSignInAccount?.getId()
                googleUserInfo.idToken = googleSignInAccount?.getIdToken()
                googleUserInfo.serverAuthCode = googleSignInAccount?.getServerAuthCode()
                googleUserInfo.photoUrl = googleSignInAccount?.getPhotoUrl()
                plugin.onSignInResult(googleUserInfo)
            } catch (e1: ApiException) {
                e1.printStackTrace()
                LoginDispatcher.notifyLoginFailure(e1.toString())
            }
        } else {
            LoginDispatcher.notifyLoginFailure("requestCode != RC_SIGN_IN  requestCode = $requestCode")
        }
    }
        // Facebook gets the result only when its plugin exists and loginMethod is 51.
        if (FacebookPlugin.getInstance()!=null&&SdkConfig.loginMethod == 51) {
            FacebookPlugin.getInstance()?.onActivityResult(requestCode, resultCode, intent)
        }
           var plugin = LoginUrlProviderHolder.instance
        // With loginMethod 56, code 9900 reads the "treeMap" extra's oauthToken and oauthVerifier
        // into a token request; without the extra both are null and X refuses the request. Other
        // codes belong to other screens and are left alone.
        if (SdkConfig.loginMethod == 56) {
            if (requestCode == 9900) {
                var tokenMap = intent?.getSerializableExtra("treeMap") as? java.util.TreeMap<String,String>
                val oauthToken = tokenMap?.get("oauthToken")
                val oauthVerifier = tokenMap?.get("oauthVerifier")
                val url = ServerUrls.xBaseUrl + "oauth/access_token?oauth_consumer_key=YOUR_X_CONSUMER_KEY&oauth_token=" + oauthToken + "&oauth_verifier=" + oauthVerifier
                val xAccessTokenFetcher = XAccessTokenFetcher(plugin,url)
                // The token fetch runs on a new thread because Android forbids network calls on
                // the main thread.
                Thread(xAccessTokenFetcher).start()
            }
        }
        return false
    }

    /**
     * Synchronized, so onDestory cannot reset reports at the same time as another caller holding
     * this instance's lock.
     */
    @Synchronized
    fun onDestory() {
        Log.e("OSSDK", "onDestory")
        ReportScheduler.resetReports()
    }

    fun onPause(activity: Activity) {
        Log.e("OSSDK", "onPause")
        ReportScheduler.resetReports()
    }


    fun mycoins(callback: FoyoCallback) {
        // A failed request reaches the callback as a FoyoError.
        HttpUtil.getInstance().mycoins().subscribe(
            {
                onMycoinsResponse(callback,it)
            }, {
                callback.onError((it as? FoyoError) ?: FoyoError(it.message ?: it.toString(), -1))
            }
        )
    }

    // 发起支付
    var ispaying = false
    /**
     * Each of the three handlers clears ispaying: success, error and completion without a receipt.
     * An error becomes a FoyoError; the cancel code becomes onCancel and any other code onError.
     */
    fun startPay(orderParam:FoyoOrderParam, back:FoyoPayCallBack) {
        OSLogUtil.d("调用支付")
        val payType = orderParam.getPayType()
        PayManager.pay(orderParam).subscribe(
            { receipt ->
                ispaying  = false
                back.onSuccess(PayResult(receipt))
            },
            {
                ispaying  = false
                val error = (it as? FoyoError) ?: FoyoError(it.message ?: it.toString(), -1)
                if(error.code==PayManager.CANCEL_CODE){
                         back.onCancel()
                    return@subscribe
                }
                back.onError(error)
            },
            {
                ispaying  = false
                OSLogUtil.d("支付对象被销毁")
            }
        )

    }

    /**
     * A second call while ispaying is true returns silently and never calls back. The flag is set
     * here and cleared only by startPay's handlers.
     */
    fun foyoPay(orderParam:FoyoOrderParam, back: FoyoPayCallBack) {
        if (ispaying) {
            OSLogUtil.d("上一笔支付未完成")
            return
        }
        this.orderParam = orderParam
        ispaying  = true
        OSLogUtil.d("调用支付")
        val type = orderParam.getPayType()
        val channel = orderParam.getPayChannel()
    startPay(orderParam, back)

    }


    /**
     * Follows the same ispaying rule as foyoPay, and the order is also handed to
     * HuaweiPay.orderParam before the chain starts.
     */
    fun huaweiPay(orderParam:FoyoOrderParam, back: FoyoPayCallBack) {
        if (ispaying) {
            OSLogUtil.d("上一笔支付未完成")
            return
        }
        this.orderParam = orderParam
        ispaying = true
        OSLogUtil.d("调用华为支付")
        HuaweiPay.orderParam = orderParam
        // Each stage runs on the previous one's emission: support check, product query, purchase
        // request, a filter over activity results, validation, consumption, then mapping to
        // PayResult.
        HuaweiPay.checkSupport().flatMap(QueryUnfinishedOrdersMapper.INSTANCE)
            .flatMap(QueryProductsMapper).flatMap(ProductInfoMapper)
            .flatMap(ResponseMapper).flatMap(ActivityResultSubjectProvider)
            .filter(HuaweiPayRequestFilter).flatMap(ResultMapMapper)
            .flatMap(PurchaseValidator).flatMap(ConsumePurchaseFunction)
            .map(PurchaseToPayResult)
            .subscribe(Consumer { payResult ->
                ispaying = false
                back.onSuccess(payResult)
            }, Consumer { throwable ->
                ispaying = false
                // The cancel code ends the handler before onError.
                val error = (throwable as? FoyoError) ?: FoyoError(throwable.message ?: throwable.toString(), -1)
                if(error.code==PayManager.CANCEL_CODE){
                    back.onCancel()
                    return@Consumer
                }
                back.onError(error)
            }, Action {
                ispaying = false
                OSLogUtil.d("支付对象被销毁")
            })

    }

    fun upgrade(){
        val activity = activity
        // Does nothing when init has not stored an activity; otherwise it runs FloatViewRunnable
        // on that activity's UI thread.
        bindingRequested = true
        activity?.runOnUiThread(FloatViewRunnable(this))
    }


    /**
     * loginType becomes the "loginType" extra and visible the "isVisible" extra. The screen is opened
     * with startActivity, so no result returns through onActivityResult for this launch.
     */
    fun goLogin(activity: Activity, loginType: Int, visible: Boolean) {
        Log.e("OSSDK", "goLogin")
        val intent = Intent(activity, OS3LoginActivity::class.java)
        intent.putExtra("isVisible", visible)
        intent.putExtra("loginType", loginType)
        activity.startActivity(intent)
    }


    fun onResume(activity: Activity) {
        Log.e("OSSDK", "onResume")
        // Reports start on every resume; the rest runs only with a signed-in user.
        ReportScheduler.startReports()
        if (AccountUtils.currentUserInfo == null) {
            return
        }
        ReportScheduler.startReports()
        // Unfinished orders are replayed only while no payment is open. GooglePlay queries
        // unconsumed purchases and HuaWei queries unfinished orders; both subscribe without
        // handlers, and other channels skip this step.
        if(!ispaying){
            // 自动补单
            if(this.option.channelId==FYChannelId.GooglePlay){
                val billingClient = PayManager.billingClient
                HttpUtil.getInstance().payLog("开始自动补单")
                val sd = PayManager.connectBillingClient().flatMap(UnconsumedPurchaseQuery)
                    .flatMap(PurchaseListMapper)
                sd.subscribe()
            }else if(this.option.channelId==FYChannelId.HuaWei){
                val sd = HuaweiPay.queryUnfinishedOrders()
                sd.subscribe()
            }

        }
    }

    fun removeAccount(activity: Activity) {

        // Opens the login screen with loginType 1, as switchAccount does.
        goLogin(activity, 1, false)
    }

    fun submitData(roleInfo: FyosRoleInfo?) {
        if (roleInfo == null) {
            Log.e("OSSDK", "submitData : roleInfo is null")
            return
        }
        Log.e("OSSDK", "submitData = " + roleInfo.type)
        var eventId = ""
        // Role types map to events: 10 to "108" and 12 to "109", while 11 gives "107" and also
        // stores the role as current. Any other type logs and still reports, with eventId "".
        when (roleInfo.type) {
            10 -> eventId = "108"
            11 -> {
                eventId = "107"
                AccountUtils.currentRoleInfo = roleInfo
            }

            12 -> eventId = "109"
            else -> Log.e("OSSDK", "submit data type incorrect")
        }
        StatisticsReporter.getInstance().reportEvent(eventId, roleInfo, 0)
    }

    fun switchAccount(activity: Activity) {
        goLogin(activity, 1, false)
    }

    /**
     * Set by foyoPay and huaweiPay before a payment starts; reading it before then throws.
     */
    lateinit var orderParam: FoyoOrderParam
    fun onestorePay(orderParam: FoyoOrderParam) {
    }



    /**
     * Calls DeviceUtils.getDeviceId on every read instead of caching.
     */
    val deviceUuid: String
        get()=  DeviceUtils.getDeviceId()


    fun switchLanguage(language: Int) {
        Log.e("OSSDK", "switchLanguage = $language")
        // Only saves the choice; nothing here refreshes the shown UI.
        LanguageManageUtil.saveSelectLanguage(language)
    }

    fun admobSendAdEvent(adUnitId: String, evtType: FoyoAdmobEvtType){
        val param = TreeMap<String,String>()
        // Maps the event type to a code, e.g. rewardedShowComplete gives "504" and an unlisted
        // type gives "0"; the code is sent with the ad unit id.
        val evt = if(evtType== FoyoAdmobEvtType.rewardedShow){"503"}else
            {if(evtType== FoyoAdmobEvtType.rewardedShowComplete){"504"}else
            {if(evtType== FoyoAdmobEvtType.rewardedLoadFail){"505"}else
            {if(evtType== FoyoAdmobEvtType.rewardedLoad){"506"}else{"0"}
            }}}
        param["ad_unit"] = adUnitId
        param["evt"] = evt
        HttpUtil.getInstance().adEvent(param)
        }



    fun runOnMainThread(runnable : Runnable,msec : Long){
        val mainHandler = Handler(Looper.getMainLooper())
        // A positive delay posts with postDelayed; 0 or a negative value such as -5 posts at once.
        if(mainHandler != null && msec>0){
            mainHandler.postDelayed(runnable,msec)
        }else{
            mainHandler?.post(runnable)
        }


    }

    fun showWebView(url : String){
        // Passes the url to FYWebViewActivity.show unchanged.
        FYWebViewActivity.show(url)
    }

    //应用评价
    fun appReview(useReviewDialog: Boolean, callback: FoyoCallback){
        // On success the callback gets a fixed completion message. An error is passed on as a
        // FoyoError.
        InAppReview.requestReview(useReviewDialog).subscribe({
            callback.onSuccess("评价完成")
        },{
            callback.onError((it as? FoyoError) ?: FoyoError((it as Throwable).message ?: it.toString(), -1))
        })
    }
}
