/*
 * Opens OSEmailRegisterActivity from the email login screen with the default login type, leaving
 * the login screen open.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

import login.BaseFragmentLoginActivity;

public final class EmailRegisterClickListener implements View.OnClickListener {

    public final OSEmailLoginActivity activity;

    public EmailRegisterClickListener(OSEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.currentActivity, OSEmailRegisterActivity.class);
        intent.putExtra("loginType", BaseFragmentLoginActivity.loginType);
        // The value 2 is stored under the key "fromType2", so the receiver must read that exact
        // key.
        intent.putExtra("fromType2", 2);
        activity.startActivity(intent);
    }
}
