/*
 * Click handler that closes the forgot-password screen.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

public final class ForgetPasswordCloseListener implements View.OnClickListener {
    public final OSForgetPasswordActivity activity;
    public ForgetPasswordCloseListener(OSForgetPasswordActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
