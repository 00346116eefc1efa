/*
 * Sends game statistics events to the tracking endpoint. reportEvent gathers user, role and device
 * fields into a sorted map and encodes them with a keyed Base64 into one transdata parameter. It
 * then attaches an encoded Sdk-Param header and enqueues a low-priority GET on a shared
 * five-thread queue, with StatisticsListener handling the reply. A lazily created singleton owns
 * that queue, so every event shares it. When the network is unavailable, no request is made and a
 * toast is shown instead.
 */
package api;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.model.FyosRoleInfo;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.FyosToastUtil;
import com.melretec.ossdk.agent.util.LanguageManageUtil;
import com.melretec.ossdk.agent.util.OSLogUtil;
import com.melretec.ossdk.agent.util.OSUtils;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.Priority;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.StringRequest;

import app.ServerUrls;
import sdk.config.GlobalConfig;
import sdk.config.InstanceHolder;
import app.login.AccountUtils;
import app.login.DeviceUtils;
import app.login.KeyedBase64Util;
import app.login.NetworkUtils;
import app.login.SdkConfig;
import app.login.UrlSigner;

import java.io.UnsupportedEncodingException;
import java.util.TreeMap;

public final class StatisticsReporter {
    /**
     * Volatile is needed for the double-checked locking in getInstance, so that no thread sees a
     * partly built instance.
     */
    public static volatile StatisticsReporter instance;
    public final RequestQueue requestQueue;

    public StatisticsReporter() {
        OSLogUtil.w("HttpTJUtil.java HttpTJUtil : 初始化 ThreadPoolSize = 5");
        // All requests from this reporter run on these five worker threads.
        this.requestQueue = NoHttp.newRequestQueue(5);
    }

    /**
     * The second null check inside the lock stops two racing threads from each creating a queue.
     */
    public static StatisticsReporter getInstance() {
        if (instance == null) {
            synchronized (StatisticsReporter.class) {
                if (instance == null) {
                    instance = new StatisticsReporter();
                }
            }
        }
        return instance;
    }

    /**
     * The toast is posted to the main thread with zero delay, because toasts must be shown from
     * the UI thread.
     */
    public static void showNetError() {
        FoyoOSSDK.getInstance().runOnMainThread(() ->
                FyosToastUtil.showCustomToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_net_error"))), 0L);
    }

    /**
     * online is sent as its decimal string, so 1 becomes "1".
     */
    public final void reportEvent(String evt, FyosRoleInfo fyosRoleInfo, int online) {
        Log.i("OSSDK", "evt = ".concat(evt));
        UserInfo userInfo = AccountUtils.currentUserInfo;
        String sdkParam = "";
        // With no logged-in user, the userid field is sent as an empty string.
        String userId = userInfo != null ? userInfo.getUserId() : "";
        String roleId;
        String roleName;
        String roleCreateTime;
        String serverId;
        String serverName;
        String roleLevel;
        String roleVipLevel;
        // Null role info still sends every role key, each with an empty value, so the parameter
        // set stays the same.
        if (fyosRoleInfo != null) {
            roleId = fyosRoleInfo.roleId;
            roleName = fyosRoleInfo.roleName;
            roleCreateTime = fyosRoleInfo.roleCreateTime;
            serverId = fyosRoleInfo.serverId;
            serverName = fyosRoleInfo.serverName;
            roleLevel = fyosRoleInfo.roleLevel;
            roleVipLevel = fyosRoleInfo.roleVipLevel;
        } else {
            roleVipLevel = "";
            roleId = "";
            roleName = "";
            roleCreateTime = "";
            serverId = "";
            serverName = "";
            roleLevel = "";
        }
        // The timestamp is in whole seconds: 12345678 ms becomes "12345".
        String timestamp = "" + System.currentTimeMillis() / 1000L;
        // TreeMap iterates keys in sorted order, so the encoded query string has a fixed key order
        // however the fields are inserted.
        TreeMap eventParams = new TreeMap();
        eventParams.put("userid", userId);
        eventParams.put("evt", evt);
        eventParams.put("puid", DeviceUtils.getDeviceId());
        eventParams.put("gid", SdkConfig.gameId);
        eventParams.put("sid", serverId);
        eventParams.put("sname", serverName);
        eventParams.put("roleid", roleId);
        eventParams.put("rolename", roleName);
        eventParams.put("role_create_time", roleCreateTime);
        eventParams.put("level", roleLevel);
        eventParams.put("vip", roleVipLevel);
        eventParams.put("ver", "2.4");
        eventParams.put("online", "" + online);
        eventParams.put("language", LanguageManageUtil.getCountryLanguage());
        eventParams.put("_sv", Build.VERSION.RELEASE);
        eventParams.put("_pm", Build.MODEL);
        eventParams.put("_sr", DeviceUtils.getScreenResolution());
        // The network type is always reported as "none".
        eventParams.put("_nt", "none");
        // Fetches the SIM operator name from the TelephonyManager.
        eventParams.put("_isp", ((TelephonyManager) OSApplication.sContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName());
        eventParams.put("tm", timestamp);
        String transData;
        try {
            transData = KeyedBase64Util.encodeWithKey(UrlSigner.buildQueryString(eventParams), "YOUR_TRANSDATA_KEY");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On an encoding failure the request is still sent, with an empty transdata value.
            transData = "";
        }
        // The target is the tracking base URL joined with the client path.
        StringRequest stringRequest = new StringRequest(TrackingUrls.baseUrl + TrackingUrls.clientUrl, RequestMethod.GET);
        stringRequest.add("transdata", transData);
        stringRequest.setPriority(Priority.LOW);
        StatisticsListener statisticsListener = new StatisticsListener();
        // The offline check comes after the request is built. When offline, the method shows a
        // toast and returns without enqueuing anything.
        if (!NetworkUtils.isNetworkAvailable(OSApplication.sContext)) {
            showNetError();
            return;
        }
        // Common SDK parameters are sent encoded in a request header
        TreeMap headerParams = new TreeMap();
        headerParams.put("puid", DeviceUtils.getDeviceId());
        headerParams.put("sdk_ver", "2.4");
        headerParams.put("gid", SdkConfig.gameId);
        headerParams.put("language", LanguageManageUtil.getCountryLanguage());
        try {
            // On an encoding failure sdkParam keeps its initial empty string, and the header is
            // sent empty.
            sdkParam = KeyedBase64Util.encodeWithKey(UrlSigner.buildQueryString(headerParams), "YOUR_SDK_PARAM_KEY");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        stringRequest.addHeader("Sdk-Param", sdkParam);
        // Tags the request with sign 85 so the queue can cancel all statistics requests together.
        stringRequest.setCancelSign(85);
        GlobalConfig globalConfig = InstanceHolder.INSTANCE;
        boolean httpDnsEnabled;
        // HTTP DNS counts as on only when a global config is loaded and its httpDns value is
        // exactly "1". With no config it counts as off.
        if (globalConfig.globalBean != null) {
            httpDnsEnabled = "1".equals(globalConfig.globalBean.httpDns);
        } else {
            httpDnsEnabled = false;
        }
        // With HTTP DNS the request needs an explicit Host header
        if (httpDnsEnabled) {
            String baseUrl = ServerUrls.baseUrl;
            String url = stringRequest.url();
            OSLogUtil.d("add Host baseURk : " + baseUrl);
            // The Host header is skipped when the URL contains "tj/<platform>/v1" for the
            // configured platform.
            if (!url.contains("tj/" + SdkConfig.platform + "/v1")) {
                // The host comes from ServerUrls.baseUrl, not from the tracking URL the request
                // targets.
                stringRequest.addHeader("Host", OSUtils.getHost(baseUrl));
            }
        }
        // 85 is the "what" value that the listener receives as its int argument in every callback.
        this.requestQueue.add(85, stringRequest, statisticsListener);
    }
}
