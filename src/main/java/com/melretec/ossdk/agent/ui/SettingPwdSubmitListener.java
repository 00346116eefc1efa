/*
 * Submits the new password from the set-password screen. It reports event "102" on every click,
 * then checks the password rule and that the confirmation matches. It then sends either a phone
 * registration or a phone password reset, chosen by the activity's fromType.
 */
package com.melretec.ossdk.agent.ui;

import android.text.TextUtils;
import android.view.View;

import com.melretec.ossdk.agent.net.HttpUtil;
import com.melretec.ossdk.agent.util.FyosToastUtil;
import com.melretec.ossdk.agent.util.OSUtils;
import com.melretec.ossdk.agent.util.ResourceLib;

import api.StatisticsReporter;

public final class SettingPwdSubmitListener implements View.OnClickListener {

    public final OSSettingPwdActivity activity;

    public SettingPwdSubmitListener(OSSettingPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String pwd = this.activity.passwordEdit.getText().toString().trim();
        String pwdVerify = this.activity.affirmPwdEdit.getText().toString().trim();
        // The event is reported before validation, so rejected attempts are counted too.
        StatisticsReporter.getInstance().reportEvent("102", null, 0);
        if (TextUtils.isEmpty(pwd) || !OSUtils.verifyPwd(pwd)) {
            this.activity.getClass();
            FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_input_correct_pwd"));
            return;
        }
        // Both values are trimmed first, so "abc123 " and "abc123" are treated as matching.
        if (TextUtils.isEmpty(pwdVerify) || !pwd.equals(pwdVerify)) {
            FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_please_verify_pwd"));
            return;
        }
        int fromType = this.activity.fromType;
        // fromType 1 registers with the consent value and the SMS code, and fromType 2 resets the
        // password without consent. Any other value sends nothing even after validation passes.
        if (fromType == 1) {
            HttpUtil.getInstance().requestPhoneRegister(
                    this.activity, this.activity.areaCode, this.activity.mobile, this.activity.serial,
                    this.activity.consent, this.activity.smsCode, pwd);
        } else if (fromType == 2) {
            HttpUtil.getInstance().requestPhoneResetPwd(
                    this.activity, this.activity.areaCode, this.activity.mobile, this.activity.serial,
                    this.activity.smsCode, pwd);
        }
    }
}
