/*
 * Receives the result of checking a saved quick-login session for OSQuickLoginActivity. On failure
 * it shows an expiry toast and reopens the email or phone login screen with the current user
 * preloaded. It then removes the quick-login activity from both AccountSession's stack and the
 * screen. On success it resumes login and reports an event.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;

import com.melretec.ossdk.agent.listener.OSCheckLoginListener;
import com.melretec.ossdk.agent.model.LoginRequest;
import com.melretec.ossdk.agent.util.FyosToastUtil;
import com.melretec.ossdk.agent.util.ResourceLib;

import sdk.config.AccountSession;
import app.login.SdkConfig;
import app.login.LoginDispatcher;
import login.BaseFragmentLoginActivity;
import api.StatisticsReporter;

public final class QuickLoginCheckListener implements OSCheckLoginListener {

    public final OSQuickLoginActivity activity;

    public QuickLoginCheckListener(OSQuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void checkFailed() {
        FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_login_expired"));
        // An email account (tag 0) goes to the email screen with fromType 1. A phone account goes
        // to the phone screen with fromType 0.
        if (activity.currentUser.getTag() == 0) {
            SdkConfig.loginMethod = 49;
            Intent intent = new Intent(activity.currentActivity, OSEmailLoginActivity.class);
            intent.putExtra("loginType", BaseFragmentLoginActivity.loginType);
            intent.putExtra("fromType", 1);
            intent.putExtra("currUserInfo", activity.currentUser);
            activity.startActivity(intent);
        } else {
            SdkConfig.loginMethod = 49;
            Intent intent = new Intent(activity.currentActivity, OSPhoneLoginActivity.class);
            intent.putExtra("loginType", BaseFragmentLoginActivity.loginType);
            intent.putExtra("fromType", 0);
            intent.putExtra("currUserInfo", activity.currentUser);
            activity.startActivity(intent);
        }
        // The activity is dropped from the static list before it is finished, so the stack stops
        // tracking it. The null check skips both steps when there is no current activity.
        AccountSession.getInstance().getClass();
        if (activity.currentActivity != null) {
            AccountSession.activityStack.remove(activity.currentActivity);
            activity.currentActivity.finish();
        }
    }

    @Override
    public final void checkSuccess(LoginRequest loginRequest) {
        // Success hands control to LoginDispatcher with the current activity, then reports
        // event "105".
        LoginDispatcher.onLoginResume(activity.currentActivity);
        StatisticsReporter.getInstance().reportEvent("105", null, 0);
    }
}
