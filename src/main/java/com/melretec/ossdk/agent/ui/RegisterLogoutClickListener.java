/*
 * On click, cancels the login flow kept by the fragment login activity and then logs out the
 * current account session, so the user leaves registration with no active login.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import login.BaseFragmentLoginActivity;
import sdk.config.AccountSession;

public final class RegisterLogoutClickListener implements View.OnClickListener {
    public final OSPhoneRegisterActivity activity;

    public RegisterLogoutClickListener(OSPhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BaseFragmentLoginActivity.cancelLogin();
        AccountSession.getSession().logout();
    }
}
