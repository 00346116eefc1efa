/*
 * Abandons the set-password flow by clearing LoginTypeConstants and finishing every activity
 * ActivityStack tracks, not only OSSettingPwdActivity.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import appcore.ActivityStack;
import logintype.LoginTypeConstants;

public final class SettingPwdExitListener implements View.OnClickListener {

    public final OSSettingPwdActivity activity;

    public SettingPwdExitListener(OSSettingPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getClass();
        LoginTypeConstants.clear();
        ActivityStack.getInstance().finishAll();
    }
}
