/*
 * Click handler that opens phone registration from phone login, carrying the shared login type
 * forward.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

import login.BaseFragmentLoginActivity;

public final class PhoneLoginToRegisterListener implements View.OnClickListener {
    public final OSPhoneLoginActivity activity;
    public PhoneLoginToRegisterListener(OSPhoneLoginActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.currentActivity, OSPhoneRegisterActivity.class);
        intent.putExtra("loginType", BaseFragmentLoginActivity.loginType);
        // Both fromType and fromType2 are 1 here, whereas the email register screen sends
        // fromType2 as 2. Phone login also stays open beneath the new screen.
        intent.putExtra("fromType2", 1);
        intent.putExtra("fromType", 1);
        activity.startActivity(intent);
    }
}
