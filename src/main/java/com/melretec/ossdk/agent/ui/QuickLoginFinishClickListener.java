/*
 * Closes the quick login screen when clicked, without notifying any login listener or touching the
 * account session.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

public final class QuickLoginFinishClickListener implements View.OnClickListener {
    public final OSQuickLoginActivity activity;

    public QuickLoginFinishClickListener(OSQuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
