/*
 * Handles the phone login button. It checks the phone number, then the password, then the privacy
 * checkbox, showing a toast for the first check that fails. It then throttles repeat clicks with
 * the activity's lastClickTime. A passing click sends the area code, phone, password and
 * save-password choice to HttpUtil, then reports event "104".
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

public final class PhoneLoginSubmitListener implements View.OnClickListener {
    public final OSPhoneLoginActivity activity;
    public PhoneLoginSubmitListener(OSPhoneLoginActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        String phoneStr = activity.phoneNumEdit.getText().toString().trim();
        String passwordStr = activity.pwdEdit.getText().toString().trim();
        // Either a failed format check or an empty field shows the same phone-number toast.
        if (!OSUtils.isPhoneNum(phoneStr) || TextUtils.isEmpty(phoneStr)) {
            activity.getClass();
            FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_account_is_not_phone_num"));
        } else if (TextUtils.isEmpty(passwordStr) || !OSUtils.verifyPwd(passwordStr)) {
            activity.getClass();
            FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_input_correct_pwd"));
        } else if (!((CheckBox) activity.findViewById(R.id.checkbox)).isChecked()) {
            FyosToastUtil.showCustomToast(activity.getString(R.string.foyos_foyos_privacy_policy_check_toast));
        } else {
            String areaCodeDisplay = activity.areaCodeText.getText().toString();
            // Only one request is allowed per 2000 ms. With the last accepted click at 5000 ms, a
            // click at 6500 gets the too-fast toast and a click at 7100 is sent; a throttled click
            // leaves lastClickTime unchanged.
            if (System.currentTimeMillis() - activity.lastClickTime > 2000) {
                activity.lastClickTime = System.currentTimeMillis();
                HttpUtil.getInstance().requestPhoneLogin(activity.currentActivity, areaCodeDisplay, phoneStr, passwordStr, activity.savePwdCheck.isChecked());
                // Reported only after a request has actually been sent, so rejected or throttled
                // clicks add no event.
                StatisticsReporter.getInstance().reportEvent("104", null, 0);
                return;
            }
            OSLogUtil.d("click login too fast");
            activity.getClass();
            FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_click_so_fast"));
        }
    }
}
