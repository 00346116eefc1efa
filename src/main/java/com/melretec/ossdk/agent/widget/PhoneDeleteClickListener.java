/*
 * Removes one saved phone account when its delete icon in the phone-number popup is tapped. It
 * drops the entry from both the phone login records and the quick login records and writes each
 * list back to storage. It then refreshes the login activity's popup list and notifies every
 * registered account listener.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;

import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.ui.OSPhoneLoginActivity;
import com.melretec.ossdk.agent.util.OSLogUtil;

import app.login.AccountUtils;
import app.login.SerializeUtils;
import store.AccountListener;
import store.RecordStore;

import java.io.IOException;
import java.util.ArrayList;

public final class PhoneDeleteClickListener implements View.OnClickListener {

   public final UserInfo info;

   public final PhoneNumberAdapter adapter;

   public PhoneDeleteClickListener(PhoneNumberAdapter adapter, UserInfo info) {
      this.adapter = adapter;
      this.info = info;
   }

   @Override
   public void onClick(View v) {
      AccountCallback accountCallback = adapter.loginCallback;
      // Without a login callback there is no activity whose list could be refreshed, so the tap
      // does nothing.
      if (accountCallback == null) {
         return;
      }

      OSPhoneLoginActivity activity = (OSPhoneLoginActivity) accountCallback;
      // load the phone login records lazily before removing the entry
      if (AccountUtils.phoneLoginRecords == null) {
         AccountUtils.phoneLoginRecords = AccountUtils.getPhoneLoginRecords();
      }
      AccountUtils.phoneLoginRecords.remove(info);
      String phoneJsonList = "";
      try {
         phoneJsonList = SerializeUtils.serialize(AccountUtils.phoneLoginRecords);
      } catch (IOException e) {
         OSLogUtil.e("OSSDK-AccountUtils", e);
      }
      AccountUtils.saveString(OSApplication.sContext, "KEY_PHONE_LOGIN_RECORD", phoneJsonList);

      (AccountUtils.quickLoginRecords = AccountUtils.getQuickLoginRecords()).remove(info);
      AccountUtils.persistQuickLoginRecords();

      activity.phoneRecordPopup.adapter.notifyDataSetChanged();
      RecordStore.instance.getClass();
      ArrayList listeners = RecordStore.listeners;
      if (listeners != null) {
         for (AccountListener accountListener : (ArrayList<AccountListener>) listeners) {
            accountListener.onAccountChanged();
         }
      }
   }
}
