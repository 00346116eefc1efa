/*
 * Click handler that flips the email registration password field between shown and hidden text,
 * swapping the eye icon to match.
 */
package com.melretec.ossdk.agent.ui;

import android.text.InputType;
import android.view.View;

import com.melretec.ossdk.agent.util.ResourceLib;

public final class PasswordToggleListener implements View.OnClickListener {
    public final OSEmailRegisterActivity activity;
    public PasswordToggleListener(OSEmailRegisterActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // True means the password is currently hidden, so a click reveals it.
        if (activity.passwordHidden) {
            activity.passwordHidden = false;
            activity.showPasswordIcon.setImageResource(ResourceLib.getDrawableId("fyos_pwd_show"));
            // visible password text
            activity.passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            return;
        }
        activity.passwordHidden = true;
        activity.showPasswordIcon.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
        // hidden password text
        activity.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
