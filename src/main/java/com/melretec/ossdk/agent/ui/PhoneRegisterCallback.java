/*
 * Ties an SmsSendCallback to the OSPhoneRegisterActivity that creates it, keeping that activity in
 * a final field. The serial of a sent code goes to OSPhoneRegisterActivity.smsSerial, which the
 * verify call sends.
 */
package com.melretec.ossdk.agent.ui;

import com.melretec.ossdk.agent.net.SmsSendCallback;

public final class PhoneRegisterCallback implements SmsSendCallback {
    public final OSPhoneRegisterActivity activity;

    public PhoneRegisterCallback(OSPhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSent(String serial) {
        OSPhoneRegisterActivity.smsSerial = serial;
    }
}
