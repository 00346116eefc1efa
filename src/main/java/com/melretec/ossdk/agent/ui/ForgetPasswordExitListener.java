/*
 * Click handler on the forgot-password screen that cancels the login in progress and clears the
 * stored account session.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import login.BaseFragmentLoginActivity;
import sdk.config.AccountSession;

public final class ForgetPasswordExitListener implements View.OnClickListener {
    public final OSForgetPasswordActivity activity;
    public ForgetPasswordExitListener(OSForgetPasswordActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // This call has no effect except throwing if activity is null.
        activity.getClass();
        BaseFragmentLoginActivity.cancelLogin();
        // Runs after cancelLogin, so the session is cleared only after the login flow has been
        // cancelled.
        AccountSession.getInstance().clear();
    }
}
