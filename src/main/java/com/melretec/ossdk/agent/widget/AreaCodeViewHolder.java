/*
 * Caches the name and code text views of one area-code row and stores itself as the row's tag, so
 * AreaCodeAdapter can take it back from a recycled view.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;
import android.widget.TextView;

import com.melretec.ossdk.agent.util.ResourceLib;

public final class AreaCodeViewHolder {

   public final TextView areaNameText;

   public final TextView areaCodeText;

   public AreaCodeViewHolder(View view) {
      areaNameText = view.findViewById(ResourceLib.getViewID("tv_area_name"));
      areaCodeText = view.findViewById(ResourceLib.getViewID("tv_area_code"));
      view.setTag(this);
   }
}
