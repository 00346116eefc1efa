/*
 * Lists saved phone accounts for the phone-number popup. It holds a reference to the popup's item
 * list, so changes to that list show up after notifyDataSetChanged. Each bound row displays the
 * area code followed by the number and gets two listeners, one that selects the account and one
 * that deletes it.
 */
package com.melretec.ossdk.agent.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.ResourceLib;

import java.util.List;

public final class PhoneNumberAdapter extends BaseAdapter {

   public final PhoneSelectListener listener;

   public final AccountCallback loginCallback;

   public final LayoutInflater inflater;

   public final PhoneNumberPopupWindow popup;

   public final List phoneNumbers;

   public PhoneNumberViewHolder currentHolder;

   public PhoneNumberAdapter(PhoneNumberPopupWindow popupWindow, Context context, PhoneSelectListener selectListener, AccountCallback loginCallback) {
      this.popup = popupWindow;
      inflater = LayoutInflater.from(context);
      // The popup must set items before it creates this adapter, as the record constructor does.
      this.phoneNumbers = popupWindow.items;
      listener = selectListener;
      this.loginCallback = loginCallback;
   }

   @Override
   public int getCount() {
      return phoneNumbers.size();
   }

   @Override
   public Object getItem(int position) {
      return phoneNumbers.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      UserInfo userInfo = (UserInfo) phoneNumbers.get(position);
      if (convertView == null) {
         convertView = inflater.inflate(ResourceLib.getLayoutId("fyos_pop_item_phone_num"), null);
         currentHolder = new PhoneNumberViewHolder(convertView);
      } else {
         currentHolder = (PhoneNumberViewHolder) convertView.getTag();
      }
      // The two parts are joined with no separator, so area code +1 and number 5550100 show as
      // +15550100.
      currentHolder.phoneText.setText(userInfo.getAreaCode() + userInfo.getPhoneNum());
      // Both listeners are rebuilt on every bind because a recycled row may have shown another
      // account.
      convertView.setOnClickListener(new PhoneItemClickListener(this, userInfo));
      currentHolder.deleteButton.setOnClickListener(new PhoneDeleteClickListener(this, userInfo));
      return convertView;
   }
}
