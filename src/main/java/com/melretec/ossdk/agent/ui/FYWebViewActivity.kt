package com.melretec.ossdk.agent.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.JavascriptInterface
import app.login.AccountUtils
import app.login.LogHelper
import com.blankj.utilcode.util.BarUtils
import com.melretec.ossdk.agent.FoyoOSSDK
import com.melretec.ossdk.agent.R
import com.melretec.ossdk.agent.common.FYInitManager
import com.melretec.ossdk.agent.model.FYActivityResultCode
import com.melretec.ossdk.agent.util.OSLogUtil
import login.AssetWebViewClient
import org.json.JSONObject
import wendu.dsbridge.CompletionHandler
import wendu.dsbridge.DWebView

/**
 * Full-screen transparent web page that talks to its script through a DWebView bridge. show
 * launches it from the SDK's current activity with a url extra. onCreate hides the system bars,
 * registers this activity as the bridge object and loads that url. Script calls arrive in
 * callNative, which dispatches on the method name to close the page, open a link externally,
 * record privacy consent, exit the process or return the SDK init data. Back is forwarded to the
 * page's onBack handler instead of closing.
 */
class FYWebViewActivity : Activity() {
    var webView: DWebView? = null

    companion object {
        @JvmStatic
        fun show(url: String) {
            val activity = FoyoOSSDK.getInstance().activity
            val intent = Intent(activity, FYWebViewActivity::class.java)
            intent.putExtra("url", url)
            activity?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window and bar changes come before setContentView, since requestWindowFeature has to run
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //skip status bar
        BarUtils.setStatusBarVisibility(
            this,
            false
        )
        BarUtils.transparentStatusBar(this);
        BarUtils.setNavBarVisibility(
            this,
            false
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fyweb_view)
        val webView = findViewById<DWebView>(R.id.webview)!!
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.background.alpha = 0
        // Registered under the default namespace; only methods annotated with JavascriptInterface,
        // here callNative, are reachable from script.
        webView.addJavascriptObject(this, null)
        val url = intent.getStringExtra("url")
        // The url extra is required; a missing one throws here.
        webView.loadUrl(url!!)
        webView.settings.domStorageEnabled = true
        webView.settings.textZoom = 100
        webView.webViewClient = AssetWebViewClient(this)
        // Kept in the field so onBackPressed can reach the bridge; until this runs the field is
        // null and back presses do nothing.
        this.webView = webView
    }

    override fun onBackPressed() {
        // super is not called, so Back never closes the activity by itself; the page decides, for
        // example by calling close.
        webView?.callHandler("onBack", arrayOf()) { value -> print(value) }
    }

    fun closePage(param: JSONObject?) {
        finish()
    }

    fun rejuctPrivacy(param: JSONObject?) {
        finish()
    }

    fun acceptPrivacy(param: JSONObject?) {
        // Consent is saved as "1" under KEY_PRIVACY before the page closes, and only then is the
        // SDK given the Privacy request code with resultCode 1 and no data.
        AccountUtils.saveString(
            OSApplication.sContext,
            "KEY_PRIVACY",
            "1"
        )
        finish()
        FoyoOSSDK.getInstance().onActivityResult(FYActivityResultCode.Privacy.value, 1, null)
    }

    fun exitApp(param: JSONObject?) {
        // Ends the whole process, not just this page.
        System.exit(0)
    }

    fun getInitData(param: JSONObject?, handler: CompletionHandler<String>?) {
        if (handler != null) {
            val sdkInitData = FYInitManager.getSdkInitData()
            // Without a handler nothing is returned; missing init data is answered with an empty
            // string.
            handler.complete(sdkInitData?.toString() ?: "")
        }
    }

    // JS 调用入口，按 method 分发到对应处理方法
    @JavascriptInterface
    fun callNative(msg: Any, handler: CompletionHandler<String>?) {
        LogHelper.getInstance().log("callNative", msg.toString(), "FYWebViewActivity.kt");
        val data = msg as JSONObject
        // optString gives an empty string when method is absent, so no branch matches and the call
        // gets no reply; each branch is a separate if, but only one name can match.
        val method = data.optString("method")
        val param = data.optJSONObject("param")
        OSLogUtil.d("--- param: $param")
        if (method == "close") {
            OSLogUtil.d("callNative close , 关闭页面")
            closePage(param)
        }
        if (method == "openUrl") {
            OSLogUtil.d("callNative openUrl , 打开url")
            // openUrl requires a param object; a missing one throws here.
            openUrl(param!!)
        }
        if (method == "rejuctPrivacy") {
            OSLogUtil.d("callNative rejuctPrivacy , 拒绝接受隐私协议")
            rejuctPrivacy(param)
        }
        if (method == "acceptPrivacy") {
            OSLogUtil.d("callNative acceptPrivacy , 接受隐私协议")
            acceptPrivacy(param)
        }
        if (method == "exitApp") {
            OSLogUtil.d("callNative exitApp , 退出app")
            exitApp(param)
        }
        if (method == "getInitData") {
            OSLogUtil.d("callNative getInitData , 获取sdk初始化信息")
            getInitData(param, handler)
        }
    }

    fun onActivityResultSubject(param: JSONObject?) {
        // requestCode falls back to 0 when param or the field is missing, and a missing data
        // object is passed as the text "null".
        val requestCode = param?.optInt("requestCode", 0) ?: 0
        val data = param?.optJSONObject("data")
        val intent = Intent()
        intent.putExtra("data", data.toString())
        FoyoOSSDK.getInstance().onActivityResult(requestCode, 1, intent)
    }

    fun openUrl(param: JSONObject) {
        val webUrl: String = param.optString("url")
        val uri = Uri.parse(webUrl)

        // ACTION_VIEW hands the link to whatever external app handles it; if none does,
        // startActivity throws ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
