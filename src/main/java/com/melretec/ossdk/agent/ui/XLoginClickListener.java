/*
 * Handles the tap on the third-party login button of OS3LoginActivity. Once the policy checkbox is
 * ticked, it fetches the login URL on a background thread. It then replaces the activity's content
 * with a WebView that loads that URL with JavaScript enabled.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.R;
import com.melretec.ossdk.agent.login.LoginUrlProvider;
import com.melretec.ossdk.agent.util.FyosToastUtil;
import com.melretec.ossdk.agent.util.OSLogUtil;

import app.login.SdkConfig;

public final class XLoginClickListener implements View.OnClickListener {

    public final OS3LoginActivity activity;

    public XLoginClickListener(OS3LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Without the box ticked, only a toast appears and no thread is started.
        CheckBox checkBox = activity.findViewById(R.id.checkbox);
        if (!checkBox.isChecked()) {
            FyosToastUtil.showCustomToast(activity.getString(R.string.foyos_foyos_privacy_policy_check_toast));
            return;
        }
        // Fetching the URL runs off the main thread. Any exception from it, or from posting the UI
        // work, is only logged and the screen stays as it was.
        new Thread(() -> {
            try {
                String url = LoginUrlProvider.getLoginUrl();
                // The step is set only after a URL was obtained, so a failure leaves the previous
                // step value.
                SdkConfig.loginMethod = 56;
                // Views must be created and attached on the UI thread, hence the post back.
                activity.runOnUiThread(() -> {
                    // The WebView's context is the SDK's current activity, which need not be the
                    // activity held here.
                    WebView webView = new WebView(FoyoOSSDK.getInstance().getActivity());
                    activity.setContentView(webView);
                    webView.setVerticalScrollBarEnabled(false);
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.getSettings().setJavaScriptEnabled(true);
                    // Inside the lambda, this is the enclosing listener, so the web client
                    // receives this listener.
                    webView.setWebViewClient(new OAuthWebViewClient(this));
                    webView.loadUrl(url);
                });
            } catch (Exception e) {
                OSLogUtil.d("X登入 發生錯誤 e: " + e.getMessage());
            }
        }).start();
    }
}
