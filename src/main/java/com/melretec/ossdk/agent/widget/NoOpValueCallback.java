/*
 * Discards the result of script run by the dialog's web view client.
 */
package com.melretec.ossdk.agent.widget;

import android.webkit.ValueCallback;

public final class NoOpValueCallback implements ValueCallback {

   @Override
   public void onReceiveValue(Object value) {

   }
}
