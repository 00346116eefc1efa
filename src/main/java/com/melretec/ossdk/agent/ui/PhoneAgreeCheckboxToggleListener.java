/*
 * Keeps the agree and disagree boxes of the registration screen mutually exclusive, acting when
 * the agree box is clicked.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

public final class PhoneAgreeCheckboxToggleListener implements View.OnClickListener {
    public final OSPhoneRegisterActivity activity;

    public PhoneAgreeCheckboxToggleListener(OSPhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The click has already toggled the box, so disagree always becomes the opposite of
        // agree's new state and exactly one of the two is ticked.
        boolean isChecked = activity.agreeCheck.isChecked();
        if (isChecked) {
            activity.disagreeCheck.setChecked(false);
        } else {
            activity.disagreeCheck.setChecked(true);
        }
    }
}
