/*
 * Submits the email login form. It checks the address format, the password rule and the privacy
 * checkbox, in that order. It then sends the login request unless the last sent request was under
 * two seconds ago. Each failed check shows its own toast and stops there.
 */
package com.melretec.ossdk.agent.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.melretec.ossdk.agent.R;
import com.melretec.ossdk.agent.net.HttpUtil;
import com.melretec.ossdk.agent.util.FyosToastUtil;
import com.melretec.ossdk.agent.util.OSLogUtil;
import com.melretec.ossdk.agent.util.OSUtils;
import com.melretec.ossdk.agent.util.ResourceLib;

import api.StatisticsReporter;

/**
 * 邮箱登陆点击事件
 */
public final class EmailLoginSubmitListener implements View.OnClickListener {

    public final OSEmailLoginActivity activity;

    public EmailLoginSubmitListener(OSEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 邮箱
        String account = activity.accountEditText.getText().toString().trim();
        // 密码
        String password = activity.passwordEditText.getText().toString().trim();
        // Both fields are trimmed first, so surrounding spaces never fail a check. Any text
        // OSUtils.isEmail rejects fails here.
        if (!OSUtils.isEmail(account) || TextUtils.isEmpty(account)) {
            activity.getClass();
            FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_account_is_not_email"));
            return;
        }
        if (TextUtils.isEmpty(password) || !OSUtils.verifyPwd(password)) {
            activity.getClass();
            FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_input_correct_pwd"));
            return;
        }
        CheckBox checkBox = activity.findViewById(R.id.checkbox);
        if (!checkBox.isChecked()) {
            FyosToastUtil.showCustomToast(activity.getString(R.string.foyos_foyos_privacy_policy_check_toast));
            return;
        }
        // lastClickTime changes only when a request is sent. A click 1500 ms after a sent one is
        // refused and does not move the timer, so a click at 2100 ms goes through. A gap of
        // exactly 2000 ms is refused.
        if (System.currentTimeMillis() - activity.lastClickTime > 2000) {
            activity.lastClickTime = System.currentTimeMillis();
            // The save-password checkbox state is sent with the credentials. Event "104" is
            // reported after the request call returns.
            HttpUtil.getInstance().requestEmailLogin(activity.currentActivity, account, password, activity.savePasswordCheckBox.isChecked());
            StatisticsReporter.getInstance().reportEvent("104", null, 0);
        } else {
            OSLogUtil.d("click login too fast");
            activity.getClass();
            FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_click_so_fast"));
        }
    }
}
