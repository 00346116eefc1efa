/*
 * On click, this cancels the pending login flow through BaseFragmentLoginActivity and then logs
 * the account session out. Unlike the close handler, it does not finish the register activity.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import sdk.config.AccountSession;
import login.BaseFragmentLoginActivity;

/**
 * 点击后取消登录并调用 AccountSession.logout()。
 */
public final class EmailRegisterSignOutClickListener implements View.OnClickListener {

    public final OSEmailRegisterActivity activity;

    public EmailRegisterSignOutClickListener(OSEmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BaseFragmentLoginActivity.cancelLogin();
        // The result is discarded; logout() is a static call made right after.
        AccountSession.getInstance();
        AccountSession.logout();
    }
}
