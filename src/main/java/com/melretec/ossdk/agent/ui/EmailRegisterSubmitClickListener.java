/*
 * Validates the register form in a fixed order: email, password length, agreement box, then the
 * game-info choice. At the first failure it shows a localized toast and stops. When every check
 * passes, it records the game-info choice as the activity's defaultLoginType and sends the email
 * register request, throttled through the activity's lastClickTime.
 */
package com.melretec.ossdk.agent.ui;

import android.text.TextUtils;
import android.view.View;

import com.melretec.ossdk.agent.net.HttpUtil;
import com.melretec.ossdk.agent.util.FyosToastUtil;
import com.melretec.ossdk.agent.util.OSUtils;
import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * 提交按钮的处理器。
 * <p>
 * 校验输入并发起邮箱注册请求。
 */
public final class EmailRegisterSubmitClickListener implements View.OnClickListener {

    public final OSEmailRegisterActivity activity;

    public EmailRegisterSubmitClickListener(OSEmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String username = activity.accountEditText.getText().toString().trim().replace(" ", "") ;
        // The password is only trimmed, so inner spaces count toward its length and are sent as
        // typed.
        String password = activity.passwordEditText.getText().toString().trim();

        // 验证邮箱格式是否正确。
        if (!OSUtils.isEmail(username) || TextUtils.isEmpty(username)) {
            FyosToastUtil.showCustomToast(activity.getString(ResourceLib.getStringId("fyos_account_is_not_email")));
            return;
        }
        // 验证密码长度（6至20字符）。
        int pwdLength = password.length();
        // Example: a 5-character or 21-character password fails, while lengths 6 through 20 pass.
        if (TextUtils.isEmpty(password) || pwdLength < 6 || pwdLength > 20) {
            FyosToastUtil.showCustomToast(activity.getString(ResourceLib.getStringId("fyos_input_correct_pwd")));
            return;
        }
        // 检查协议复选框是否被勾选。
        if (!activity.agreementCheckBox.isChecked()) {
            FyosToastUtil.showCustomToast(activity.getString(ResourceLib.getStringId("fyos_agreement")));
            return;
        }
        // 检查游戏信息协议的两个复选框是否至少有一个被勾选。
        if (!activity.aloneAgreeCheckBox.isChecked() && !activity.aloneDisagreeCheckBox.isChecked()) {
            // This message is resolved by resource name through ResourceLib instead of through
            // getString on the activity context.
            FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_agreement_gameinfo"));
            return;
        }
        // 根据勾选的复选框设置 defaultLoginType。
        if (activity.aloneAgreeCheckBox.isChecked()) {
            activity.defaultLoginType = "1";
        }
        if (activity.aloneDisagreeCheckBox.isChecked()) {
            activity.defaultLoginType = "0";
        }
        // 防止快速重复点击。
        long currentTime = System.currentTimeMillis();
        // Example: with lastClickTime at 10000, a click at 11500 is dropped silently while one at
        // 12001 sends the request. lastClickTime is updated only when a request is sent.
        if (currentTime - activity.lastClickTime > 2000) {
            activity.lastClickTime = System.currentTimeMillis();
            // 发起 HTTP 请求进行注册。
            HttpUtil.getInstance().requestEmailRegister(activity, username, password, activity.defaultLoginType, activity.agreementCheckBox.isChecked());
        }
    }
}
