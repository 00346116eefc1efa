/*
 * Handles a tap on a saved phone row: it hands the row's account to the selection listener and
 * closes the popup, and does nothing when no listener is set.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;

import com.melretec.ossdk.agent.model.UserInfo;

public final class PhoneItemClickListener implements View.OnClickListener {

   public final UserInfo info;

   public final PhoneNumberAdapter adapter;

   public PhoneItemClickListener(PhoneNumberAdapter adapter, UserInfo info) {
      this.adapter = adapter;
      this.info = info;
   }

   @Override
   public void onClick(View v) {
      PhoneSelectListener listener = adapter.listener;
      if (listener != null) {
         listener.onUserSelected(info);
         adapter.popup.dismiss();
      }
   }
}
