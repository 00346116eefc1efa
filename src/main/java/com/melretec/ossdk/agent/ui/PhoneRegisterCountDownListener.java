/*
 * Holds the phone registration activity so it can act as a CountDownListener; it declares no
 * members besides that stored activity.
 */
package com.melretec.ossdk.agent.ui;

import com.melretec.ossdk.agent.widget.CountDownListener;

public final class PhoneRegisterCountDownListener implements CountDownListener {
    public final OSPhoneRegisterActivity activity;

    public PhoneRegisterCountDownListener(OSPhoneRegisterActivity activity) {
        this.activity = activity;
    }
}
