/*
 * Dialog button listener that cancels the pending SSL error, so the WebView stops loading the page
 * that raised it.
 */
package com.melretec.ossdk.agent.widget;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslCancelListener implements DialogInterface.OnClickListener {

   public final SslErrorHandler handler;

   public SslCancelListener(SslErrorHandler handler) {
      this.handler = handler;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      handler.cancel();
   }
}
