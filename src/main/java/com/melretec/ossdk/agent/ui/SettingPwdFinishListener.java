/*
 * Closes only the set-password screen, returning to the one beneath it without clearing any login
 * state.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

public final class SettingPwdFinishListener implements View.OnClickListener {

    public final OSSettingPwdActivity activity;

    public SettingPwdFinishListener(OSSettingPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
