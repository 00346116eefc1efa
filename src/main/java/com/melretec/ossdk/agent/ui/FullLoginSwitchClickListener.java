/*
 * Opens the full login screen from quick login with isVisible set and loginType 0, expecting a
 * result in the quick login activity under request code 1000.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

public final class FullLoginSwitchClickListener implements View.OnClickListener {
    public final OSQuickLoginActivity activity;

    public FullLoginSwitchClickListener(OSQuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.currentActivity, OS3LoginActivity.class);
        intent.putExtra("isVisible", true);
        intent.putExtra("loginType", 0);
        activity.startActivityForResult(intent, 1000);
    }
}
