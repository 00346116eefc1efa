/*
 * Click handler that opens the third-party login screen with its visibility flag off and login
 * type 0, then closes the phone login screen.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

public final class PhoneLoginOpen3LoginListener implements View.OnClickListener {
    public final OSPhoneLoginActivity activity;
    public PhoneLoginOpen3LoginListener(OSPhoneLoginActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        activity.getClass();
        Intent intent = new Intent(activity.currentActivity, OS3LoginActivity.class);
        intent.putExtra("isVisible", false);
        intent.putExtra("loginType", 0);
        activity.startActivity(intent);
        // Finishing after startActivity removes phone login from the back stack, so Back does not
        // return to it.
        activity.finish();
    }
}
