/*
 * Handles the close button on the upgrade screen. It marks the upgrade as handled, reports login
 * success, hides the SDK floating view when it exists, and finishes the activity. Unlike the
 * confirm handler, it does not call AccountSession.logout().
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.widget.FyosFloatView;

import app.login.LoginDispatcher;

public final class UpgradeCloseClickListener implements View.OnClickListener {

    public final OSUpgradeActivity activity;

    public UpgradeCloseClickListener(OSUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.upgradeHandled = true;
        LoginDispatcher.notifyLoginSuccess();
        // 隐藏悬浮窗后关闭界面
        FoyoOSSDK instance = FoyoOSSDK.getInstance();
        // The SDK instance and its float view may each be absent. Each null check only skips the
        // hide step, so finish() still runs.
        if (instance != null) {
            FyosFloatView floatView = instance.getFloatView();
            if (floatView != null) {
                floatView.showFloatView(false);
            }
        }
        activity.finish();
    }
}
