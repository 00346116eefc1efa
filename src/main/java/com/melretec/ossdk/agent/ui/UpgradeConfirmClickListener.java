/*
 * Handles the confirm button on the upgrade screen. It sets the activity's upgradeHandled flag,
 * reports login success through LoginDispatcher, and then logs the account session out.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import app.login.LoginDispatcher;
import sdk.config.AccountSession;

/**
 * 升级界面按钮的点击处理器：通知登录成功后调用 AccountSession.logout()。
 */
public final class UpgradeConfirmClickListener implements View.OnClickListener {

    public final OSUpgradeActivity activity;

    public UpgradeConfirmClickListener(OSUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.upgradeHandled = true;
        LoginDispatcher.notifyLoginSuccess();
        // The returned instance is discarded; logout() is then called statically.
        AccountSession.getInstance();
        // This runs after notifyLoginSuccess, so success is reported before the session is
        // cleared.
        AccountSession.logout();
    }
}
