/*
 * Dismisses the web dialog when its close button is tapped; WebDialog attaches it in onCreate.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

   public final WebDialog dialog;

   public CloseClickListener(WebDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      dialog.dismiss();
   }
}
