/*
 * Builds a popup list of either saved phone accounts or area codes, depending on which constructor
 * is used, filling the ListView with id listView inside the given view. Both forms are 90 pixels
 * wide with wrap-content height, have a transparent background, take focus and accept outside
 * touches, so a tap outside dismisses the popup.
 */
package com.melretec.ossdk.agent.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melretec.ossdk.agent.util.ResourceLib;

import java.util.List;

public final class PhoneNumberPopupWindow extends PopupWindow {

   public static final int DEFAULT_GRAVITY = 0;

   public PhoneNumberAdapter adapter;

   public List items;

   public PhoneNumberPopupWindow(View root, List records, PhoneSelectListener listener, AccountCallback loginCallback) {
      super(root, 90, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Items must be set before the adapter is created, because the adapter reads them in its
      // constructor.
      items = records;
      ListView listView = root.findViewById(ResourceLib.getViewID("listView"));
      adapter = new PhoneNumberAdapter(this, listView.getContext(), listener, loginCallback);
      listView.setAdapter(adapter);
      setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      setOutsideTouchable(true);
      setFocusable(true);
   }

   public PhoneNumberPopupWindow(View contentView, PhoneSelectListener listener) {
      super(contentView, 90, ViewGroup.LayoutParams.WRAP_CONTENT);
      ListView listView = contentView.findViewById(ResourceLib.getViewID("listView"));
      // In this form adapter and items stay null; only the record constructor sets them.
      listView.setAdapter(new AreaCodeAdapter(this, listView.getContext(), listener));
      setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      setOutsideTouchable(true);
      setFocusable(true);
   }
}
