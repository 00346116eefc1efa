/*
 * Stores the phone registration activity and four strings given at construction. All fields are
 * final, so these values cannot change after the object is built.
 */
package com.melretec.ossdk.agent.ui;

import com.melretec.ossdk.agent.net.ResultCallback;

/**
 * Nothing here defines a method, so any behavior as a ResultCallback must come from the interface
 * itself.
 */
public final class PhoneRegisterParams implements ResultCallback {
    public final OSPhoneRegisterActivity activity;
    public final String firstString;
    public final String secondString;
    public final String thirdString;
    public final String fourthString;
    public PhoneRegisterParams(OSPhoneRegisterActivity activity, String firstString,
                        String secondString,
                        String thirdString,
                        String fourthString) {
        this.activity = activity;
        this.firstString = firstString;
        this.secondString = secondString;
        this.thirdString = thirdString;
        this.fourthString = fourthString;
    }
}
