package com.melretec.ossdk.agent.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melretec.ossdk.agent.util.ResourceLib;

public final class PhoneNumberViewHolder {

   public final TextView phoneText;

   public final ImageView deleteButton;

   public PhoneNumberViewHolder(View view) {
      RelativeLayout rlItem = (RelativeLayout) view.findViewById(ResourceLib.getViewID("rl_item"));
      phoneText = (TextView) view.findViewById(ResourceLib.getViewID("tv_email"));
      deleteButton = (ImageView) view.findViewById(ResourceLib.getViewID("iv_delete"));
      view.setTag(this);
   }
}
