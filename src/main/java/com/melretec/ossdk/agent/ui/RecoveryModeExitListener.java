/*
 * Ends the recovery-mode flow by cancelling the login and finishing every activity
 * AccountSession tracks, not only this screen.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import sdk.config.AccountSession;
import login.BaseFragmentLoginActivity;

public final class RecoveryModeExitListener implements View.OnClickListener {

    public final OSSelectRecoveryModeActivity activity;

    public RecoveryModeExitListener(OSSelectRecoveryModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getClass();
        BaseFragmentLoginActivity.cancelLogin();
        AccountSession.getInstance().finishAll();
    }
}
