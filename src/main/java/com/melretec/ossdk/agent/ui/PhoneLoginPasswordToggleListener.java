/*
 * Click handler that switches the phone login password field between visible and hidden text and
 * sets the matching icon.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.util.ResourceLib;

public final class PhoneLoginPasswordToggleListener implements View.OnClickListener {
    public final OSPhoneLoginActivity activity;
    public PhoneLoginPasswordToggleListener(OSPhoneLoginActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // enabled true means the password is currently hidden, so this branch reveals it and
        // clears the flag; the other branch hides it and sets the flag.
        if (activity.enabled) {
            activity.showPwdButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_show"));
            activity.enabled = false;
            // visible password text
            activity.pwdEdit.setInputType(144);
            return;
        }
        activity.showPwdButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
        activity.enabled = true;
        // hidden password text
        activity.pwdEdit.setInputType(129);
    }
}
