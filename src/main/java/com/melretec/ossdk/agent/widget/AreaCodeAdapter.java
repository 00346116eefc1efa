/*
 * Feeds the area-code popup list from the phone code list held in the shared global bean, reusing
 * row views through holders stored as view tags. Each row shows a name and a parenthesized code,
 * and a tap on it hands that entry and this adapter to an AreaCodeClickListener.
 */
package com.melretec.ossdk.agent.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melretec.ossdk.agent.manager.AreaCode;
import com.melretec.ossdk.agent.manager.GlobalBean;
import com.melretec.ossdk.agent.util.ResourceLib;

import sdk.config.InstanceHolder;

import java.util.ArrayList;
import java.util.List;

public final class AreaCodeAdapter extends BaseAdapter {

   public final List areaCodes;

   public final PhoneSelectListener listener;

   public final LayoutInflater inflater;

   public final PhoneNumberPopupWindow popup;

   public AreaCodeViewHolder currentHolder;

   public AreaCodeAdapter(PhoneNumberPopupWindow popupWindow, Context context, PhoneSelectListener selectListener) {
      this.popup = popupWindow;
      this.inflater = LayoutInflater.from(context);
      GlobalBean globalBean = InstanceHolder.INSTANCE.globalBean;
      // A missing global bean and a null code list both fall back to an empty list, so getCount
      // returns 0 instead of throwing.
      List tempAreaCodeList = globalBean == null ? null : globalBean.phonecode;
      if (tempAreaCodeList == null) {
         tempAreaCodeList = new ArrayList();
      }
      this.areaCodes = tempAreaCodeList;
      this.listener = selectListener;
   }

   @Override
   public int getCount() {
      return areaCodes.size();
   }

   @Override
   public Object getItem(int position) {
      return areaCodes.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      AreaCode areaCode = (AreaCode) areaCodes.get(position);

      if (convertView == null) {
         convertView = inflater.inflate(ResourceLib.getLayoutId("fyos_pop_item_area_code"), null);
         currentHolder = new AreaCodeViewHolder(convertView);
      } else {
         // A recycled row already carries its holder as the tag set in the AreaCodeViewHolder
         // constructor.
         currentHolder = (AreaCodeViewHolder) convertView.getTag();
      }

      currentHolder.areaNameText.setText(areaCode.name);
      // A code of 12 is shown as (12).
      currentHolder.areaCodeText.setText("(" + areaCode.code + ")");
      // A new listener is attached on every bind, so a recycled row never keeps the entry it
      // showed before.
      convertView.setOnClickListener(new AreaCodeClickListener(this, areaCode));

      return convertView;
   }
}
