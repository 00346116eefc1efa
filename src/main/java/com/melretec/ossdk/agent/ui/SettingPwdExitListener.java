/*
 * Abandons the set-password flow by cancelling the login and finishing every activity
 * AccountSession tracks, not only OSSettingPwdActivity.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import sdk.config.AccountSession;
import login.BaseFragmentLoginActivity;

public final class SettingPwdExitListener implements View.OnClickListener {

    public final OSSettingPwdActivity activity;

    public SettingPwdExitListener(OSSettingPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getClass();
        BaseFragmentLoginActivity.cancelLogin();
        AccountSession.getInstance().finishAll();
    }
}
