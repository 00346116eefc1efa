/*
 * Click handler that only finishes the held OSSelectRecoveryModeActivity, returning to the screen
 * beneath it.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {

    public final OSSelectRecoveryModeActivity activity;

    public FinishClickListener(OSSelectRecoveryModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
