/*
 * Methods exposed to a WebView's JavaScript through dsbridge, plus a static MobileAds setup call.
 * Results go back to the page through the CompletionHandler. The dialog given to the constructor
 * is closed once an account removal succeeds.
 */
package com.melretec.ossdk.agent.ad;

import ads.reward.RewardAdManager;

import android.app.Dialog;
import android.webkit.JavascriptInterface;

import app.login.AccountUtils;
import app.login.LogHelper;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.net.HttpUtil;
import com.melretec.ossdk.agent.util.OSLogUtil;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * 廣告 API
 */

public class AdApi {

    /**
     * Dismissed only on successful account removal, so the dialog stays open after a network
     * error.
     */
    private Dialog mDialog;

    public AdApi(Dialog dialog) {
        this.mDialog = dialog;
    }


    public static void initialize(){
        OSLogUtil.w("------ MobileAds 廣告初始化 ------");
        // Needs FoyoOSSDK to already hold an activity, since that activity is the context
        // MobileAds is started with.
        MobileAds.initialize(FoyoOSSDK.getInstance().getActivity());
    }


    @JavascriptInterface
    public void removeAccount(Object arg, CompletionHandler handler) {

            LogHelper.getInstance().log("removeAccount", arg.toString(), "AdApi.java");

            UserInfo current = AccountUtils.getLastUserInfo();

            // Read before the request is sent, so the success callback reports the account that
            // was current when removal began, or an empty id if there was none.
            String userID = current != null ? current.getUserId() : "";

            HttpUtil.getInstance().removeAccount().subscribe(response -> { // 这里是成功的处理

                mDialog.dismiss();

                FoyoOSSDK.getInstance().logoutNotNotifacation();


                if (FoyoOSSDK.getInstance().getDeleteAccountCallback() !=null ){

                    // With userID "u1" this builds
                    // {"code":1,"data":{"userid":"u1"},"message":"success"}. The app callback gets
                    // this string, while the page gets the server's own result below.
                    String removeStr = "{\"code\":"+1+",\"data\":{\"userid\":" +"\"" +  userID +"\"" + "}"+",\"message\":\"success\""+"}";

                    FoyoOSSDK.getInstance().getDeleteAccountCallback().onResult(removeStr);
                }


                handler.complete(response.get().toString());

            }, e -> {
                // Any request error sends the page a fixed code -1 "net error" JSON. Nothing is
                // logged out and the dialog stays open.
                JSONObject result = new JSONObject();
                result.put("code", -1);
                result.put("message", "net error");
                handler.complete(result.toString());
            });



    }





    @JavascriptInterface
    public void showAd(Object arg, CompletionHandler handler) {
        LogHelper.getInstance().log("showAd", arg.toString(), "AdApi.java");
        // arg must be a JSONObject, because this cast throws ClassCastException otherwise, before
        // the ad request is made.
        OSLogUtil.d("JSONObject arg: " + (JSONObject) arg);


        OSLogUtil.d("google play包 使用 Admob 廣告管道");

        // google play包 使用 Admob 廣告管道

        RewardAdManager.INSTANCE.requestReward(arg, handler);


    }
}
