/*
 * Switches from phone to email registration when fromType2 is 1, passing fromType2 and the current
 * login type along; otherwise it just closes this screen, returning to whatever opened it.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

import login.BaseFragmentLoginActivity;

public final class RegisterSwitchClickListener implements View.OnClickListener {
    public final OSPhoneRegisterActivity activity;

    public RegisterSwitchClickListener(OSPhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.fromType2 == 1) {
            // The phone screen stays open underneath, because only the other branch finishes it.
            Intent intent = new Intent(activity.currentActivity, OSEmailRegisterActivity.class);
            intent.putExtra("fromType2", 1);
            intent.putExtra("loginType", BaseFragmentLoginActivity.loginType);
            activity.startActivity(intent);
        } else {
            activity.finish();
        }
    }
}
