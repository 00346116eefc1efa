/*
 * Stores the phone registration activity and four strings given at construction: area code, phone
 * number, SMS serial and SMS code. All fields are final, so these values cannot change after the
 * object is built. When the code is verified, it opens OSSettingPwdActivity with them.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;

import com.melretec.ossdk.agent.net.ResultCallback;

import org.json.JSONObject;

public final class SmsCodeVerifiedCallback implements ResultCallback {
    public final OSPhoneRegisterActivity activity;
    public final String areaCode;
    public final String mobile;
    public final String serial;
    public final String smsCode;
    public SmsCodeVerifiedCallback(OSPhoneRegisterActivity activity, String areaCode,
                        String mobile,
                        String serial,
                        String smsCode) {
        this.activity = activity;
        this.areaCode = areaCode;
        this.mobile = mobile;
        this.serial = serial;
        this.smsCode = smsCode;
    }

    @Override
    public void onSuccess(JSONObject data) {
        Intent intent = new Intent(activity, OSSettingPwdActivity.class);
        intent.putExtra("fromType", activity.fromType);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("mobile", mobile);
        intent.putExtra("serial", serial);
        intent.putExtra("smscode", smsCode);
        intent.putExtra("consent", activity.registerMode);
        activity.startActivity(intent);
    }
}
