/*
 * Validates the phone registration form and, if it passes, sends the SMS code for verification. The
 * request carries an SmsCodeVerifiedCallback built from the same values, which handles the reply.
 * Checks run in a fixed order: phone number, code length, the agreement box when fromType is 1,
 * then the agree or disagree choice. Each failure shows a toast and stops.
 */
package com.melretec.ossdk.agent.ui;

import android.text.TextUtils;
import android.view.View;

import com.melretec.ossdk.agent.net.HttpUtil;
import com.melretec.ossdk.agent.util.FyosToastUtil;
import com.melretec.ossdk.agent.util.OSUtils;
import com.melretec.ossdk.agent.util.ResourceLib;

public final class RegisterSubmitClickListener implements View.OnClickListener {
    public final OSPhoneRegisterActivity activity;

    public RegisterSubmitClickListener(OSPhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String phoneNum, areaCode, code;
        // Spaces are stripped so a number typed with grouping, such as "12 345 678", is checked as
        // "12345678".
        phoneNum = activity.phoneNumEdit.getText().toString().trim().replace(" ", "");
        areaCode = activity.areaCodeText.getText().toString();
        code = activity.msgCodeEdit.getText().toString().trim();
        if (!OSUtils.isPhoneNum(phoneNum) || TextUtils.isEmpty(phoneNum)) {
            FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_account_is_not_phone_num"));
            return;
        }
        int codeLength = code.length();
        // The code must be 4 to 6 characters long: "1234" and "123456" pass, while "123" or
        // "1234567" fall to the invalid-code toast in the else branch.
        if (!TextUtils.isEmpty(code) && (codeLength <= 6 && codeLength >= 4)) {
            if (activity.fromType == 1) {
                if (!activity.agreementCheck.isChecked()) {
                    FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_agreement"));
                    return;
                }
            }

            // One of the two choice boxes must be ticked; the toggle listeners keep exactly one
            // ticked after any click, so this catches the state where neither has been touched.
            if (!activity.agreeCheck.isChecked() && !activity.disagreeCheck.isChecked()) {
                FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_agreement_gameinfo"));
                return;
            }
            // The ticked game-info box sets registerMode: agree "1", disagree "0".
            if (activity.agreeCheck.isChecked()) {
                activity.registerMode = "1";
            }
            if (activity.disagreeCheck.isChecked()) {
                activity.registerMode = "0";
            }

            // Two-second throttle: taps at 0 ms and 1500 ms send one request. lastClickTime moves
            // only when a request is actually sent.
            if (System.currentTimeMillis() - activity.lastClickTime > 2000) {
                activity.lastClickTime = System.currentTimeMillis();
                String serial = OSPhoneRegisterActivity.smsSerial;
                HttpUtil.getInstance().requestVerifySmsCode(activity.currentActivity, areaCode, phoneNum,
                        serial, code, new SmsCodeVerifiedCallback(activity, areaCode, phoneNum,
                                serial, code));
            }
        } else {
            FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_please_input_valid_code"));
        }
    }
}
