/*
 * Shows a web page in a dialog sized from the activity's display. In portrait it is centered with
 * half the screen height plus an offset; in landscape it sits on the left at full height. The web
 * view gets JavaScript, DOM storage and file access, plus the OSJs bridge and an AdApi object.
 * DialogWebViewClient switches between the loading and error states, and RetryClickListener and
 * CloseClickListener handle the error layout and the close button. Callers should assign url
 * before show, because it starts empty.
 */
package com.melretec.ossdk.agent.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melretec.ossdk.agent.ad.AdApi;
import com.melretec.ossdk.agent.js.OSJs;
import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.OSLogUtil;
import com.melretec.ossdk.agent.util.OSUtils;
import com.melretec.ossdk.agent.util.ResourceLib;

import app.login.LogHelper;

import wendu.dsbridge.DWebView;

public final class WebDialog extends Dialog {
   public final Activity activity;
   /**
    * Empty until a caller assigns it; both show and RetryClickListener load this value.
    */
   public String url = "";
   public DWebView webView;
   public ImageView loadingView;
   public ImageView closeButton;
   public OSJs js;
   /**
    * Asks for the page's upgrade view; DialogWebViewClient runs the script after the next page
    * finishes loading and then clears the flag.
    */
   public boolean upgradePending;
   public LinearLayout errorLayout;
   public TextView retryText;
   public final SilentWebChromeClient chromeClient = new SilentWebChromeClient();
   public final DialogWebViewClient viewClient = new DialogWebViewClient(this);

   public WebDialog(Activity activity, int resID) {
      super(activity, resID);
      this.activity = activity;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setCancelable(true);
      setCanceledOnTouchOutside(true);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(LayoutInflater.from(activity).inflate(ResourceLib.getLayoutId("fyos_view_web"), null));
      DisplayMetrics displayMetrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      WindowManager.LayoutParams params = getWindow().getAttributes();
      int width = displayMetrics.widthPixels;
      int height = displayMetrics.heightPixels;
      // Portrait example on a 1080 by 2340 screen: the width is 1080 minus px2dip of 420, and the
      // height is 1170 plus px2dip of 500.
      if (height > width) {
         params.width = width - OSUtils.px2dip(activity, 420.0f);
         params.height = height / 2 + OSUtils.px2dip(activity, 500.0f);
         params.gravity = Gravity.CENTER;
      } else {
         // Landscape example on a 2340 by 1080 screen: the width is 1170 plus px2dip of 120, at
         // the full height of 1080, aligned left.
         params.width = width / 2 + OSUtils.px2dip(activity, 120.0f);
         params.height = height;
         params.gravity = Gravity.LEFT;
      }
      params.alpha = 1.0f;
      // A dim amount of 0 leaves the activity behind the dialog undimmed.
      params.dimAmount = 0.0f;
      getWindow().setAttributes(params);
      getWindow().setWindowAnimations(ResourceLib.getStyleId("FyosDialogWindowAnim"));
      // These views come from the fyos_view_web layout, so the lookups depend on setContentView
      // having run above.
      webView = findViewById(ResourceLib.getViewID("wv_container"));
      loadingView = findViewById(ResourceLib.getViewID("iv_loading"));
      errorLayout = findViewById(ResourceLib.getViewID("lin_net_error"));
      retryText = findViewById(ResourceLib.getViewID("tv_retry"));
      closeButton = findViewById(ResourceLib.getViewID("close_self"));
      js = new OSJs();
      js.setContext(activity);
      js.setDialog(this);
      WebSettings webSettings = webView.getSettings();
      webSettings.setTextZoom(100);
      webSettings.setJavaScriptEnabled(true);

      webSettings.setDefaultTextEncodingName("UTF-8");

      webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

      // Page scripts reach this object under the name OSJs; the AdApi object is registered through
      // the dsbridge call with a null namespace.
      webView.addJavascriptInterface(js, "OSJs");

      webView.addJavascriptObject(new AdApi(this), null);

      webSettings.setDomStorageEnabled(true);

      OSApplication.sContext.getCacheDir().getAbsolutePath();
      webSettings.setAllowFileAccess(true);

      webSettings.setDefaultTextEncodingName("utf-8");
      webView.setWebChromeClient(chromeClient);
      webView.setWebViewClient(viewClient);
      webView.setBackgroundColor(getContext().getColor(ResourceLib.getColorId("fyos_base_background")));

      retryText.setOnClickListener(new RetryClickListener(this));
      closeButton.setOnClickListener(new CloseClickListener(this));
   }

   @Override
   public void show() {
      // On the first display super.show runs onCreate, so webView exists by the time the url is
      // loaded below.
      super.show();
      LogHelper.getInstance().getClass();
      webView.loadUrl(url);
      // Once the dialog is shown, outside touches no longer cancel it, replacing the true set in
      // onCreate.
      this.setCanceledOnTouchOutside(false);
      OSLogUtil.d("dialog Float Menu show");
   }
}
