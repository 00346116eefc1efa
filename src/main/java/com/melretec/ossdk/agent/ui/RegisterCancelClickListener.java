/*
 * Closes the phone registration screen when its cancel view is clicked, with no other change to
 * login or session state.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

public final class RegisterCancelClickListener implements View.OnClickListener {
    public final OSPhoneRegisterActivity activity;

    public RegisterCancelClickListener(OSPhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
