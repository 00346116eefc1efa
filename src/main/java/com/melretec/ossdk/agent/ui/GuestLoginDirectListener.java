/*
 * Starts guest login from OS3LoginActivity without checking the privacy checkbox. It sets step 52,
 * sends the guest-login request with the device id, and runs GuestLoginRunnable on a new thread.
 * It then closes the quick-login screen through AccountSession and finishes its own activity
 * directly.
 */
package com.melretec.ossdk.agent.ui;

import android.app.Activity;
import android.view.View;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.login.GuestLoginRunnable;
import com.melretec.ossdk.agent.net.HttpUtil;

import sdk.config.AccountSession;
import app.login.DeviceUtils;
import app.login.SdkConfig;

public final class GuestLoginDirectListener implements View.OnClickListener {

    public final OS3LoginActivity activity;

    public GuestLoginDirectListener(OS3LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SdkConfig.loginMethod = 52;
        Activity currentActivity = FoyoOSSDK.getInstance().getActivity();
        String deviceId = DeviceUtils.getDeviceId();
        HttpUtil.getInstance().requestGuestLogin(currentActivity, deviceId);
        new Thread(new GuestLoginRunnable(currentActivity)).start();
        AccountSession.getInstance().finishActivity(OSQuickLoginActivity.class);
        activity.finish();
    }
}
