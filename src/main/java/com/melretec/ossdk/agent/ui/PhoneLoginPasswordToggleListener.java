/*
 * Click handler that switches the phone login password field between visible and hidden text and
 * sets the matching icon.
 */
package com.melretec.ossdk.agent.ui;

import android.text.InputType;
import android.view.View;

import com.melretec.ossdk.agent.util.ResourceLib;

public final class PhoneLoginPasswordToggleListener implements View.OnClickListener {
    public final OSPhoneLoginActivity activity;
    public PhoneLoginPasswordToggleListener(OSPhoneLoginActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // While the password is hidden, this branch reveals it and clears the flag; the other
        // branch hides it and sets the flag.
        if (activity.passwordHidden) {
            activity.showPwdButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_show"));
            activity.passwordHidden = false;
            // visible password text
            activity.pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            return;
        }
        activity.showPwdButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
        activity.passwordHidden = true;
        // hidden password text
        activity.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
