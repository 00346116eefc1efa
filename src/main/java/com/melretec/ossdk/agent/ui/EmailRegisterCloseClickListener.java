/*
 * Closes the email register screen on click by finishing the activity; it sends no login callback
 * and makes no session change.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

/**
 * 关闭按钮的处理器，点击后关闭当前界面。
 */
public final class EmailRegisterCloseClickListener implements View.OnClickListener {

    public final OSEmailRegisterActivity activity;

    public EmailRegisterCloseClickListener(OSEmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
