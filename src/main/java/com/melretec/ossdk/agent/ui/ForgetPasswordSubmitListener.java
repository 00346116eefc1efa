/*
 * Validates the account typed on the forgot-password screen and sends a reset request. The account
 * is rejected if empty or not an email; otherwise the request is throttled by the activity's
 * shared lastClickTime.
 */
package com.melretec.ossdk.agent.ui;

import android.text.TextUtils;
import android.view.View;

import com.melretec.ossdk.agent.net.HttpUtil;
import com.melretec.ossdk.agent.util.FyosToastUtil;
import com.melretec.ossdk.agent.util.OSUtils;
import com.melretec.ossdk.agent.util.ResourceLib;

public final class ForgetPasswordSubmitListener implements View.OnClickListener {
    public final OSForgetPasswordActivity activity;
    public ForgetPasswordSubmitListener(OSForgetPasswordActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        String account = activity.accountEditText.getText().toString().trim();
        // Checked before the email test, so a blank field shows the empty-account toast rather
        // than the not-an-email one.
        if (TextUtils.isEmpty(account)) {
            activity.getClass();
            FyosToastUtil.showCustomToast(activity.getString(ResourceLib.getStringId("fyos_account_is_empty")));
        } else if (!OSUtils.isEmail(account)) {
            activity.getClass();
            FyosToastUtil.showCustomToast(activity.getString(ResourceLib.getStringId("fyos_account_is_not_email")));
        } else if (System.currentTimeMillis() - activity.lastClickTime > 4000) {
            activity.lastClickTime = System.currentTimeMillis();
            HttpUtil.getInstance().requestForgetPwd(activity.currentActivity, account);
        }
    }
}
