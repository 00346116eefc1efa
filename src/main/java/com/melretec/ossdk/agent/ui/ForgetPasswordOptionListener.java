/*
 * Picks the email-code option on OSSelectRecoveryModeActivity and opens OSForgetPasswordActivity
 * with the default login type. The recovery-mode screen stays open.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

import login.BaseFragmentLoginActivity;

public final class ForgetPasswordOptionListener implements View.OnClickListener {

    public final OSSelectRecoveryModeActivity activity;

    public ForgetPasswordOptionListener(OSSelectRecoveryModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The checkboxes are set as a pair, email on and phone off, before the new screen starts.
        this.activity.phoneVerifyCheck.setChecked(false);
        this.activity.emailCodeCheck.setChecked(true);
        Intent intent = new Intent(this.activity, OSForgetPasswordActivity.class);
        intent.putExtra("loginType", BaseFragmentLoginActivity.loginType);
        this.activity.startActivity(intent);
    }
}
