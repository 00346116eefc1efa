/*
 * Keeps the agree and disagree boxes of the registration screen mutually exclusive, acting when
 * the disagree box is clicked.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

public final class PhoneDisagreeCheckboxToggleListener implements View.OnClickListener {
    public final OSPhoneRegisterActivity activity;

    public PhoneDisagreeCheckboxToggleListener(OSPhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The click has already toggled the box, so agree always becomes the opposite of
        // disagree's new state and exactly one of the two is ticked.
        boolean isChecked = activity.disagreeCheck.isChecked();
        if (isChecked) {
            activity.agreeCheck.setChecked(false);
        } else {
            activity.agreeCheck.setChecked(true);
        }
    }
}
