/*
 * Handles a tap on the resend button of the phone registration screen. It reads the typed number
 * with spaces removed. If that is a phone number, it shows the current seconds on the button,
 * requests an SMS code through HttpUtil and starts the countdown handler; otherwise it shows a
 * toast.
 */
package com.melretec.ossdk.agent.widget;

import android.text.TextUtils;
import android.view.View;

import com.melretec.ossdk.agent.net.HttpUtil;
import com.melretec.ossdk.agent.ui.PhoneRegisterCountDownListener;
import com.melretec.ossdk.agent.util.FyosToastUtil;
import com.melretec.ossdk.agent.util.OSUtils;
import com.melretec.ossdk.agent.util.ResourceLib;

public final class SendCodeClickListener implements View.OnClickListener {

   public final SendAgainButton button;

   public SendCodeClickListener(SendAgainButton button) {
      this.button = button;
   }

   @Override
   public void onClick(View v) {
      CountDownListener listener = button.countDownListener;
      if (listener != null) {
         PhoneRegisterCountDownListener phoneListener = (PhoneRegisterCountDownListener) listener;
         // Spaces are stripped, so a number typed as 555 0100 is checked as 5550100.
         final String phoneNum = phoneListener.activity.phoneNumEdit.getText().toString().trim().replace(" ", "");
         if (OSUtils.isPhoneNum(phoneNum) && !TextUtils.isEmpty(phoneNum)) {
            button.setText(button.countDownSeconds + " " + button.getResources().getString(ResourceLib.getStringId("fyos_seconds")));
            // The counting flag makes taps during a running countdown only refresh the text, so no
            // second code request and no second tick chain start.
            if (!button.counting) {
               button.counting = true;
               CountDownListener countDownListener = button.countDownListener;
               if (countDownListener != null) {
                  PhoneRegisterCountDownListener sendListener = (PhoneRegisterCountDownListener) countDownListener;
                  String phone = sendListener.activity.phoneNumEdit.getText().toString().trim().replace(" ", "");
                  String areaCode = sendListener.activity.areaCodeText.getText().toString().trim();
                  // A fromType of 1 sends code type 1; any other value sends 3.
                  String codeType = sendListener.activity.fromType == 1 ? "1" : "3";
                  HttpUtil.getInstance().requestSendSmsCode(sendListener.activity.currentActivity, codeType, areaCode, phone, sendListener.activity.callback);
               }
               // The first tick is sent at once, so a count of 60 shows 59 right away.
               button.countDownHelper.sendEmptyMessage(1);
            }
            return;
         }
         phoneListener.activity.getClass();
         FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_account_is_not_phone_num"));
         return;
      }

      CountDownListener hintListener = button.countDownListener;
      if (hintListener != null) {
         ((PhoneRegisterCountDownListener) hintListener).activity.getClass();
         FyosToastUtil.showCustomToast(ResourceLib.getStringFromResource("fyos_please_input_valid_num"));
      }
   }
}
