/*
 * Click handler that opens the third-party login screen with isVisible false and loginType 0, then
 * closes the phone login screen.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

public final class PhoneLoginOpen3LoginFinishListener implements View.OnClickListener {
    public final OSPhoneLoginActivity activity;
    public PhoneLoginOpen3LoginFinishListener(OSPhoneLoginActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        activity.getClass();
        Intent intent = new Intent(activity.currentActivity, OS3LoginActivity.class);
        intent.putExtra("isVisible", false);
        intent.putExtra("loginType", 0);
        activity.startActivity(intent);
        // The phone login screen is finished, so Back from the new screen skips it.
        activity.finish();
    }
}
