/*
 * Ties an SmsSendCallback to the OSPhoneRegisterActivity that creates it, keeping that activity in
 * a final field; it declares no methods of its own.
 */
package com.melretec.ossdk.agent.ui;

import com.melretec.ossdk.agent.net.SmsSendCallback;

public final class PhoneRegisterCallback implements SmsSendCallback {
    public final OSPhoneRegisterActivity activity;

    public PhoneRegisterCallback(OSPhoneRegisterActivity activity) {
        this.activity = activity;
    }
}
