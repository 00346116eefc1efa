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
    public final String firstString;
    public final String secondString;
    public final String thirdString;
    public final String fourthString;
    public SmsCodeVerifiedCallback(OSPhoneRegisterActivity activity, String firstString,
                        String secondString,
                        String thirdString,
                        String fourthString) {
        this.activity = activity;
        this.firstString = firstString;
        this.secondString = secondString;
        this.thirdString = thirdString;
        this.fourthString = fourthString;
    }

    @Override
    public void onSuccess(JSONObject data) {
        Intent intent = new Intent(activity, OSSettingPwdActivity.class);
        intent.putExtra("fromType", activity.fromType);
        intent.putExtra("areaCode", firstString);
        intent.putExtra("mobile", secondString);
        intent.putExtra("serial", thirdString);
        intent.putExtra("smscode", fourthString);
        intent.putExtra("consent", activity.registerMode);
        activity.startActivity(intent);
    }
}
