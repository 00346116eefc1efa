/*
 * Click handler on the email registration screen that either opens phone registration or closes
 * the screen, depending on how the screen was opened.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

import login.BaseFragmentLoginActivity;

public final class EmailRegisterNavListener implements View.OnClickListener {
    public final OSEmailRegisterActivity activity;
    public EmailRegisterNavListener(OSEmailRegisterActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // Only fromType 2 opens phone registration, and the current screen stays open beneath it;
        // every other value just finishes the screen.
        if (activity.fromType == 2) {
            Intent i = new Intent(activity.currentActivity, OSPhoneRegisterActivity.class);
            i.putExtra("fromType", 1);
            i.putExtra("fromType2", 2);
            i.putExtra("loginType", BaseFragmentLoginActivity.loginType);
            activity.startActivity(i);
            return;
        }
        activity.finish();
    }
}
