/*
 * Picks the phone-verify option on OSSelectRecoveryModeActivity and opens OSPhoneRegisterActivity
 * with fromType 2 and the default login type.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

import login.BaseFragmentLoginActivity;

public final class PhoneRegisterOptionListener implements View.OnClickListener {

    public final OSSelectRecoveryModeActivity activity;

    public PhoneRegisterOptionListener(OSSelectRecoveryModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The two checkboxes are set as a pair, phone on and email off. The recovery-mode screen
        // stays open beneath the new one.
        this.activity.phoneVerifyCheck.setChecked(true);
        this.activity.emailCodeCheck.setChecked(false);
        Intent intent = new Intent(this.activity, OSPhoneRegisterActivity.class);
        intent.putExtra("fromType", 2);
        intent.putExtra("loginType", BaseFragmentLoginActivity.loginType);
        this.activity.startActivity(intent);
    }
}
