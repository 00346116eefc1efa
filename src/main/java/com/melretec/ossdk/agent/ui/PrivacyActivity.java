/*
 * Shows a full-screen privacy page whose URL and default checkbox state come from the global
 * config. Two panels swap visibility: the content panel and an alert panel that starts hidden. The
 * close button and the back key show the alert; the alert's cancel button brings the content back,
 * and its confirm button ends the whole process. Agreeing with the box ticked stores a flag under
 * "KEY_PRIVACY", finishes the screen and reports success through the SDK's privacy callback.
 */
package com.melretec.ossdk.agent.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.R;
import com.melretec.ossdk.agent.util.FyosToastUtil;

import sdk.config.GlobalConfig;
import sdk.config.InstanceHolder;
import app.login.AccountUtils;

public class PrivacyActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or Android throws; the layout is
        // then forced to match parent so the window fills the screen whatever its theme size.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        findViewById(R.id.alert).setVisibility(View.INVISIBLE);

        WebView webView = findViewById(R.id.webview);
        GlobalConfig globalConfig = InstanceHolder.INSTANCE;
        webView.loadUrl(globalConfig.globalBean.privacy.url);
        CheckBox checkBox = findViewById(R.id.checkbox);
        // A defaultChecked of 1 pre-ticks the box; any other value leaves it unticked.
        checkBox.setChecked(globalConfig.globalBean.privacy.defaultChecked == 1);
        findViewById(R.id.agreeBtn).setOnClickListener(agreeView -> onAgreeClick(checkBox, agreeView));
        findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClick);
        // Confirming the alert exits the whole process with status 0, not just this activity.
        findViewById(R.id.btn_confirm).setOnClickListener(cancelView -> System.exit(0));
        findViewById(R.id.close_btn).setOnClickListener(this::onCloseClick);
    }

    public final void onAgreeClick(CheckBox checkBox, View save) {
        if (checkBox.isChecked()) {
            // The flag is saved before finishing and before the callback, so a listener reacting
            // to onSuccess already finds it stored.
            AccountUtils.saveString(OSApplication.sContext, "KEY_PRIVACY", "1");
            finish();
            if (FoyoOSSDK.getInstance().getPrivacyCallBack() != null) {
                FoyoOSSDK.getInstance().getPrivacyCallBack().onSuccess(1);
            }
        } else {
            FyosToastUtil.showCustomToast(getString(R.string.foyos_select_privacy_check_toast));
        }
    }

    public final void onCancelClick(View view) {
        findViewById(R.id.content).setVisibility(View.VISIBLE);
        findViewById(R.id.alert).setVisibility(View.INVISIBLE);
    }

    public final void onCloseClick(View view) {
        findViewById(R.id.content).setVisibility(View.INVISIBLE);
        findViewById(R.id.alert).setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the activity stays open and shows the alert
        // instead, the same as the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            findViewById(R.id.content).setVisibility(View.INVISIBLE);
            findViewById(R.id.alert).setVisibility(View.VISIBLE);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
