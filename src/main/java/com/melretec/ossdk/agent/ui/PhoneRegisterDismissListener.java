/*
 * Holds the phone registration activity so it can act as a CodeSendHost; it declares no members
 * besides that stored activity.
 */
package com.melretec.ossdk.agent.ui;

import com.melretec.ossdk.agent.widget.CodeSendHost;

public final class PhoneRegisterDismissListener implements CodeSendHost {
    public final OSPhoneRegisterActivity activity;

    public PhoneRegisterDismissListener(OSPhoneRegisterActivity activity) {
        this.activity = activity;
    }
}
