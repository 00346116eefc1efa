/*
 * Chooses the password recovery screen from the email login screen. When GlobalBean's mobile value
 * is "1", the user first picks a recovery mode; otherwise the forget-password screen opens
 * directly.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

import com.melretec.ossdk.agent.manager.GlobalBean;

import sdk.config.InstanceHolder;
import login.BaseFragmentLoginActivity;

public final class ForgetPasswordNavListener implements View.OnClickListener {

    public final OSEmailLoginActivity activity;

    public ForgetPasswordNavListener(OSEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GlobalBean globalBean = InstanceHolder.INSTANCE.globalBean;
        Intent intent;
        // mobile 为 "1" 时可选择找回方式
        boolean isAvailable = globalBean != null ? "1".equals(globalBean.mobile) : false;
        if (isAvailable) {
            intent = new Intent(activity.currentActivity, OSSelectRecoveryModeActivity.class);
        } else {
            intent = new Intent(activity.currentActivity, OSForgetPasswordActivity.class);
        }
        // Both targets get the default login type, and the login screen stays open.
        intent.putExtra("loginType", BaseFragmentLoginActivity.loginType);
        activity.startActivity(intent);
    }
}
