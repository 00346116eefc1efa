/*
 * Click handler that opens the recovery-mode selection screen from phone login.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

import login.BaseFragmentLoginActivity;

public final class PhoneLoginToRecoveryListener implements View.OnClickListener {
    public final OSPhoneLoginActivity activity;
    public PhoneLoginToRecoveryListener(OSPhoneLoginActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.currentActivity, OSSelectRecoveryModeActivity.class);
        // The shared login type is passed on so the recovery screen keeps the same login type;
        // phone login stays open beneath it.
        intent.putExtra("loginType", BaseFragmentLoginActivity.loginType);
        activity.startActivity(intent);
    }
}
