/*
 * Web chrome client for WebDialog that returns false from the alert, prompt and confirm hooks,
 * which leaves those dialogs to the WebView's default handling. It ignores page icons, titles and
 * full-screen custom views.
 */
package com.melretec.ossdk.agent.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class SilentWebChromeClient extends WebChromeClient {

   @Override
   public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      return false;
   }

   @Override
   public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
      return false;
   }

   @Override
   public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
      return false;
   }

   @Override
   public void onReceivedIcon(WebView view, Bitmap icon) {

   }

   @Override
   public void onReceivedTitle(WebView view, String title) {

   }

   /**
    * The empty body neither shows the given view nor calls the callback, so full-screen requests
    * have no effect.
    */
   @Override
   public void onShowCustomView(View view, CustomViewCallback callback) {

   }

   @Override
   public void onHideCustomView() {

   }
}
