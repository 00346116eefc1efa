/*
 * Starts guest login from OS3LoginActivity once the privacy checkbox is ticked. It records step
 * 52, sends the guest-login request with the device id for the SDK's current activity, and runs
 * GuestLoginRunnable on a new thread. It then closes both login screens.
 */
package com.melretec.ossdk.agent.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.R;
import com.melretec.ossdk.agent.login.GuestLoginRunnable;
import com.melretec.ossdk.agent.net.HttpUtil;
import com.melretec.ossdk.agent.util.FyosToastUtil;

import sdk.config.AccountSession;
import app.login.DeviceUtils;
import app.login.SdkConfig;

// 访客登陆跳转
public final class GuestLoginClickListener implements View.OnClickListener {

    public final OS3LoginActivity activity;

    public GuestLoginClickListener(OS3LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Without the box ticked, nothing is sent and only a toast appears.
        CheckBox checkBox = activity.findViewById(R.id.checkbox);
        if (!checkBox.isChecked()) {
            FyosToastUtil.showCustomToast(activity.getString(R.string.foyos_foyos_privacy_policy_check_toast));
            return;
        }
        SdkConfig.loginMethod = 52;
        Activity currentActivity = FoyoOSSDK.getInstance().getActivity();
        String deviceId = DeviceUtils.getDeviceId();
        HttpUtil.getInstance().requestGuestLogin(currentActivity, deviceId);
        new Thread(new GuestLoginRunnable(currentActivity)).start();
        // Both screens are closed at once, without waiting for the request or the thread to
        // finish.
        AccountSession.getInstance().finishActivity(OSQuickLoginActivity.class);
        AccountSession.getInstance().finishActivity(OS3LoginActivity.class);
    }
}
