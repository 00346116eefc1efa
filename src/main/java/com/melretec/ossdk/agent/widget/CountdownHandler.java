/*
 * Drives the resend button's countdown: each message with code 1 either lowers the seconds shown
 * on the button and schedules the next tick one second later, or, at the last second, restores the
 * resend label and resets the counter.
 */
package com.melretec.ossdk.agent.widget;

import android.os.Handler;
import android.os.Message;

import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * 时间记录 handler
 */
public final class CountdownHandler extends Handler {

   public final SendAgainButton button;

   public CountdownHandler(SendAgainButton button) {
      this.button = button;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
         // Counting stops at 1, not 0: with 2 left the text becomes 1, and the next tick resets
         // the button.
         if (button.countDownSeconds > 1) {
            button.countDownSeconds--;
            button.setText(button.countDownSeconds + " " + button.getResources().getString(ResourceLib.getStringId("fyos_seconds")));
            sendEmptyMessageDelayed(1, 1000);
         } else {
            button.setText(button.getResources().getString(ResourceLib.getStringId("fyos_send_verification_code_again")));
            // Resetting to 60 and clearing counting lets the next tap start a fresh countdown.
            button.countDownSeconds = 60;
            button.counting = false;
            CountDownListener listener = button.countDownListener;
            if (listener != null) {
               listener.getClass();
            }
         }
      }
   }
}
