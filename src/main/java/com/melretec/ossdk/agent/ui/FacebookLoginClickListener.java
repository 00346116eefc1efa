/*
 * Starts Facebook login through the plugin once the privacy box is ticked, then closes both login
 * screens. Without the tick, a toast is shown and nothing else happens.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;
import android.widget.CheckBox;

import com.melretec.ossdk.agent.R;
import com.melretec.ossdk.agent.login.FacebookPlugin;
import com.melretec.ossdk.agent.util.FyosToastUtil;

import sdk.config.AccountSession;
import app.login.SdkConfig;

public final class FacebookLoginClickListener implements View.OnClickListener {
    public final OS3LoginActivity activity;

    public FacebookLoginClickListener(OS3LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CheckBox checkBox = activity.findViewById(R.id.checkbox);
        if (!checkBox.isChecked()) {
            FyosToastUtil.showCustomToast(activity.getString(R.string.foyos_foyos_privacy_policy_check_toast));
            return;
        }
        // Written before login starts, in the same global that the Google path sets to 50.
        SdkConfig.loginMethod = 51;
        FacebookPlugin.getInstance().login();
        AccountSession.getSession().finishActivity(OSQuickLoginActivity.class);
        AccountSession.getSession().finishActivity(OS3LoginActivity.class);
    }
}
