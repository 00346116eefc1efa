/*
 * Ties page loading in WebDialog's web view to the dialog's loading image and error layout. A
 * started page shows and spins the loading image, a finished page hides it and stops the spin, and
 * a load error swaps the web view for the error layout, which RetryClickListener later swaps back.
 */
package com.melretec.ossdk.agent.widget;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melretec.ossdk.agent.util.ResourceLib;

public final class DialogWebViewClient extends WebViewClient {

   public final WebDialog dialog;

   public DialogWebViewClient(WebDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onPageFinished(WebView view, final String url) {
      dialog.loadingView.setVisibility(View.GONE);
      dialog.loadingView.clearAnimation();
      // A pending upgrade request runs only once the page has finished loading, and the flag is
      // cleared so later page loads do not call the script again.
      if (dialog.upgradePending) {
         dialog.webView.evaluateJavascript("javascript:__openUpgradeType__()", new NoOpValueCallback());
         dialog.upgradePending = false;
      }
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      dialog.loadingView.setVisibility(View.VISIBLE);
      Animation animation = AnimationUtils.loadAnimation(dialog.activity, ResourceLib.getAnimId("fyos_rotate_animation"));
      dialog.loadingView.startAnimation(animation);
   }

   @Override
   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

      // Hiding the web view keeps a broken page from showing behind the error layout.
      dialog.webView.setVisibility(View.GONE);
      dialog.errorLayout.setVisibility(View.VISIBLE);
      super.onReceivedError(view, errorCode, description, failingUrl);
   }

   @Override
   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      super.onReceivedSslError(view, handler, error);
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return super.shouldOverrideUrlLoading(view, url);
   }
}
