/*
 * Undoes the error state set by DialogWebViewClient: it shows the web view again, hides the error
 * layout and reloads the dialog's url.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;

import app.login.LogHelper;

public final class RetryClickListener implements View.OnClickListener {

   public final WebDialog dialog;

   public RetryClickListener(WebDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      LogHelper.getInstance().getClass();
      dialog.webView.setVisibility(View.VISIBLE);
      dialog.errorLayout.setVisibility(View.GONE);
      dialog.webView.loadUrl(dialog.url);
   }
}
