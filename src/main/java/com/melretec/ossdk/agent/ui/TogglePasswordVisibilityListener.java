/*
 * Toggles the password field on the email login screen between two raw input-type values,
 * switching the eye icon to match.
 */
package com.melretec.ossdk.agent.ui;

import android.text.InputType;
import android.view.View;

import com.melretec.ossdk.agent.util.ResourceLib;

public final class TogglePasswordVisibilityListener implements View.OnClickListener {

    public final OSEmailLoginActivity activity;

    public TogglePasswordVisibilityListener(OSEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // When passwordHidden is true, the click shows the show icon, makes the password visible
        // and clears the flag. Otherwise it restores the hide icon, masks the password and sets
        // the flag again.
        if (activity.passwordHidden) {
            activity.showPasswordIcon.setImageResource(ResourceLib.getDrawableId("fyos_pwd_show"));
            activity.passwordHidden = false;
            activity.passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            activity.showPasswordIcon.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
            activity.passwordHidden = true;
            activity.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
