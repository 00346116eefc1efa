package com.melretec.ossdk.agent.ui;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;

/** The phone and quick login runs: the login runs' game and helpers, with no SMS serial kept. */
abstract class PhoneHarness extends LoginHarness {
    @Before
    public void startTheGame() {
        OSPhoneRegisterActivity.smsSerial = "";
        start();
    }

    static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }
}
