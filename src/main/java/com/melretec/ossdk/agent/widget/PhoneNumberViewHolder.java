/*
 * Caches a phone row's text view (id tv_email) and delete icon, and stores itself as the row's tag
 * so PhoneNumberAdapter can reuse it.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melretec.ossdk.agent.util.ResourceLib;

public final class PhoneNumberViewHolder {

   public final TextView phoneText;

   public final ImageView deleteButton;

   public PhoneNumberViewHolder(View view) {
      phoneText = view.findViewById(ResourceLib.getViewID("tv_email"));
      deleteButton = view.findViewById(ResourceLib.getViewID("iv_delete"));
      view.setTag(this);
   }
}
