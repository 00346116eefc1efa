/*
 * Leaves the email login screen for OS3LoginActivity with isVisible false and loginType 0. The
 * email screen is finished right after the new one is started.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

public final class SwitchToLoginAltListener implements View.OnClickListener {

    public final OSEmailLoginActivity activity;

    public SwitchToLoginAltListener(OSEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getClass();
        Intent intent = new Intent(activity.currentActivity, OS3LoginActivity.class);
        intent.putExtra("isVisible", false);
        intent.putExtra("loginType", 0);
        activity.startActivity(intent);
        activity.finish();
    }
}
