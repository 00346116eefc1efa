/*
 * Ends the recovery-mode flow by clearing LoginTypeConstants and finishing every activity
 * ActivityStack tracks, not only this screen.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import appcore.ActivityStack;
import logintype.LoginTypeConstants;

public final class RecoveryModeConfirmListener implements View.OnClickListener {

    public final OSSelectRecoveryModeActivity activity;

    public RecoveryModeConfirmListener(OSSelectRecoveryModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getClass();
        LoginTypeConstants.clear();
        ActivityStack.getInstance().finishAll();
    }
}
