/*
 * Logs the shown quick-login account back in with its stored token. Once the privacy box is
 * ticked, it sends a check-login request whose reply goes to a QuickLoginCheckListener, and it
 * reports statistics event "104".
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;
import android.widget.CheckBox;

import com.melretec.ossdk.agent.R;
import com.melretec.ossdk.agent.net.HttpUtil;
import com.melretec.ossdk.agent.util.FyosToastUtil;
import com.melretec.ossdk.agent.util.OSLogUtil;

import api.StatisticsReporter;

public final class QuickLoginTokenClickListener implements View.OnClickListener {
    public final OSQuickLoginActivity activity;

    public QuickLoginTokenClickListener(OSQuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // With no account selected there is nothing to log in, so the tap is ignored without a
        // toast.
        if (activity.currentUser == null) {
            return;
        }

        CheckBox checkBox = activity.findViewById(R.id.checkbox);
        if (!checkBox.isChecked()) {
            FyosToastUtil.showCustomToast(activity.getString(R.string.foyos_foyos_privacy_policy_check_toast));
            return;
        }

        // This uses the same 2000 ms throttle as registration: taps inside the window neither send
        // a request nor report the event.
        if ((System.currentTimeMillis() - activity.lastClickTime) > 2000) {
            activity.lastClickTime = System.currentTimeMillis();
            String userId = activity.currentUser.getUserId();
            String token = activity.currentUser.getToken();
            OSLogUtil.e("requestLoginByToken");
            if (activity.currentUser != null) {
                // Password and tag are sent along with id and token; tag is the account kind that
                // the list callback uses to pick email (0) or phone (1) display.
                HttpUtil.getInstance().requestCheckLogin(activity.currentActivity, userId, token, activity.currentUser.getPassword(), activity.currentUser.getTag(), new QuickLoginCheckListener(activity));
            }
            StatisticsReporter.getInstance().reportEvent("104", null, 0);
        }
    }
}
