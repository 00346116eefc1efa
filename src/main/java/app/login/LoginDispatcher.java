/*
 * Finishes the SDK login flow and routes its outcome to the host's listeners. onLoginResume
 * decides whether the user may proceed directly or must first see OSUpgradeActivity. When it
 * proceeds, it calls notifyLoginSuccess and then marks the AccountSession complete.
 * notifyLoginSuccess packs the current user into a LoginRequest. Both notify methods pick the
 * regular login listener when the relevant loginType is 0 and the switch-account listener
 * otherwise, and silently skip a missing listener.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSLoginListener;
import com.melretec.ossdk.agent.model.LoginRequest;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.ui.OSUpgradeActivity;
import com.melretec.ossdk.agent.util.OSLogUtil;

import login.BaseFragmentLoginActivity;
import sdk.config.AccountSession;
import sdk.config.InstanceHolder;

public abstract class LoginDispatcher {
    public static void onLoginResume(Activity activity) {
        // Resumes the SDK with the activity the SDK itself holds, not the activity passed in.
        FoyoOSSDK.getInstance().onResume(FoyoOSSDK.getInstance().getActivity());
        UserInfo lastUserInfo = AccountUtils.getLastUserInfo();
        String vipLevel = InstanceHolder.INSTANCE.getVipLevel();
        // Proceeds without OSUpgradeActivity when there is no last user, the user is VIP, or the
        // VIP level string is "0". Success then reads AccountUtils.currentUserInfo rather than
        // this value, and reports failure if that is null.
        if (lastUserInfo == null || lastUserInfo.isVip() || "0".equals(vipLevel)) {
            notifyLoginSuccess();
            AccountSession.getSession().onLoginCompleted();
            return;
        }
        activity.startActivity(new Intent(activity, OSUpgradeActivity.class));
    }

    public static void notifyLoginSuccess() {
        OSLogUtil.w("----- osLoginSuccessCallback -----");
        UserInfo userInfo = AccountUtils.currentUserInfo;
        if (userInfo == null) {
            notifyLoginFailure("未知错误，userInfo == null");
            return;
        }
        try {
            // Showing the float view is best effort; any exception is swallowed so the listener
            // callback still fires.
            SdkConfig.isFloatViewHidden = false;
            FoyoOSSDK.getInstance().getFloatView().show();
        } catch (Exception e) {
        }
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.uid = userInfo.getUserId();
        loginRequest.nickName = userInfo.getNickName();
        loginRequest.token = userInfo.getToken();
        // extra is a one-field JSON object, for example {"isVisitor":true}.
        loginRequest.extra = "{\"isVisitor\":" + userInfo.isVisitor() + "}";
        if (BaseFragmentLoginActivity.loginType == 0) {
            OSLoginListener loginListener = FoyoOSSDK.getInstance().getLoginListener();
            if (loginListener != null) {
                loginListener.osLoginSuccess(loginRequest);
                return;
            }
            return;
        }
        OSLoginListener switchAccountListener = FoyoOSSDK.getInstance().getSwitchAccountListener();
        if (switchAccountListener != null) {
            switchAccountListener.osLoginSuccess(loginRequest);
        }
    }

    public static void notifyLoginFailure(String message) {
        Log.i("OSSDK", "DESC = " + message);
        if (BaseFragmentLoginActivity.loginType == 0) {
            OSLoginListener loginListener = FoyoOSSDK.getInstance().getLoginListener();
            if (loginListener != null) {
                loginListener.osLoginFail(message);
                return;
            }
            return;
        }
        OSLoginListener switchAccountListener = FoyoOSSDK.getInstance().getSwitchAccountListener();
        if (switchAccountListener != null) {
            switchAccountListener.osLoginFail(message);
        }
    }
}
