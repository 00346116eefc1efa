/*
 * Leaves the email login screen for OS3LoginActivity, passing isVisible false and loginType 0. It
 * finishes the email screen so that screen does not stay in the task.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.view.View;

public final class SwitchToLoginListener implements View.OnClickListener {

    public final OSEmailLoginActivity activity;

    public SwitchToLoginListener(OSEmailLoginActivity activity) {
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
