/*
 * Chooses how to log in when the SDK's login entry runs. It refuses to continue until GlobalConfig
 * reports initialization. With no cached account, or a VIP account lacking quick-login data, it
 * opens the normal login. A VIP account that has quick-login data opens OSQuickLoginActivity. A
 * non-VIP cached account has its stored user id and token checked by the server through HttpUtil,
 * with a LoginCheckListener wrapping a callback that holds this runnable.
 */
package com.melretec.ossdk.agent;

import android.app.Activity;
import android.content.Intent;

import app.login.AccountUtils;

import com.melretec.ossdk.agent.login.LoginCheckListener;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.net.HttpUtil;
import com.melretec.ossdk.agent.ui.OSQuickLoginActivity;

import sdk.config.GlobalConfig;

public final class LoginFlowRunnable implements Runnable {

    public final FoyoOSSDK ossdk;
    public final Activity activity;

    public LoginFlowRunnable(FoyoOSSDK sdk, Activity activity) {
        ossdk = sdk;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Every login path below needs the config, so a call made too early fails through the
        // login listener rather than starting any UI.
        if (!GlobalConfig.initialized) {
            if (ossdk.getLoginListener() != null) {
                ossdk.getLoginListener().osLoginFail("Failed to initialize the interface，please  wait a later");
            }
            return;
        }
        UserInfo lastUserInfo = AccountUtils.getLastUserInfo();
        if (lastUserInfo == null) {// 缓存账号为null，普通登录
            ossdk.goLogin(activity, 0, false);
            return;
        }

        if (lastUserInfo.isVip()){//vip用户
            // All three conditions must hold. Because && stops early, the quick-login records are
            // read only when the password is remembered.
            if (lastUserInfo.isRememberPwd() && !AccountUtils.getQuickLoginRecords().isEmpty()  && lastUserInfo.isQuickLogin() ) {//快速登录账号存在
                // Launched from the activity passed to this runnable, not the SDK's own activity.
                // loginType 0 and isVisible false are passed as extras.
                Intent intent = new Intent(activity, OSQuickLoginActivity.class);
                intent.putExtra("loginType", 0);
                intent.putExtra("isVisible", false);
                activity.startActivity(intent);
            }else {// 什么信息都不在 普通登录
                ossdk.goLogin(activity, 0, false);
            }
        }else{// 缓存账号不是VIP
            // The server check uses the SDK's stored activity, unlike the VIP branch above, which
            // uses the one given to this runnable.
            Activity sdkActivity = ossdk.getActivity();

            String userId = lastUserInfo.getUserId();
            String token = lastUserInfo.getToken();
            lastUserInfo.getNickName();
            LoginCheckCallback callback = new LoginCheckCallback(this);
            // The empty string and 4 are passed through unchanged. The result arrives later
            // through the listener, not on this thread.
            HttpUtil.getInstance().requestCheckLogin(sdkActivity,userId,token,"",4, new LoginCheckListener(sdkActivity,callback));
        }
    }
}
