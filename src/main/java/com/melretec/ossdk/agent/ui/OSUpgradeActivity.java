/*
 * Prompts a visitor account to upgrade and reports login success to LoginDispatcher as the screen
 * is handled. onCreate styles the resource message with a locale-dependent highlight. For a
 * visitor it then wires the upgrade and close buttons; for any other account it reports success at
 * once and closes the AccountSession. The upgradeHandled flag is shared by onCreate, onBackPressed
 * and onDestroy, so onDestroy can skip the report when an earlier path already sent it. The
 * bind-tips value from global configuration decides whether back and close can be used.
 */
package com.melretec.ossdk.agent.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.melretec.ossdk.agent.util.OSLogUtil;
import com.melretec.ossdk.agent.util.ResourceLib;
import app.login.AccountUtils;
import app.login.LoginDispatcher;
import sdk.config.AccountSession;
import sdk.config.GlobalConfig;
import sdk.config.InstanceHolder;
import login.BaseFragmentLoginActivity;

public class OSUpgradeActivity extends BaseFragmentLoginActivity {
    public static final int INIT_FLAG;
    public TextView contentText;
    /**
     * Set by every path that calls notifyLoginSuccess; onDestroy only reports while it is still
     * false.
     */
    public boolean upgradeHandled = false;

    static {
        INIT_FLAG = 0;
    }

    @Override
    public final void onBackPressed() {
        GlobalConfig config = InstanceHolder.INSTANCE;
        // When bind tips is "1" the back press is ignored entirely, so the screen can only be left
        // through its remaining controls. Otherwise success is reported before the normal back
        // handling closes the activity.
        if (!"1".equals(config.getBindTips())) {
            this.upgradeHandled = true;
            LoginDispatcher.notifyLoginSuccess();
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceLib.getLayoutId("fyos_activity_upgrade"));
        this.contentText = findViewById(ResourceLib.getViewID("tv_content"));
        this.contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        String message = ResourceLib.getStringFromResource("fyos_tip_account_upgrade");
        Configuration configuration = getResources().getConfiguration();
        String country = configuration.locale.getCountry();
        String language = configuration.locale.getLanguage();
        OSLogUtil.d("country : " + country);
        OSLogUtil.d("language : " + language);
        // 15 with dip set to true sizes the whole message at 15 dp.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
        switch (language) {
            case "zh":
                // For zh the highlight uses fixed character offsets, which differ between the TW
                // text and other Chinese text. These offsets must be kept in step with those
                // resource strings, because setSpan throws if the text is shorter than the range.
                if (country.equals("TW")) {
                    SpannableString zhText = new SpannableString(message);
                    zhText.setSpan(absoluteSizeSpan, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    zhText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9703")), 55, 69, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.contentText.setText(zhText);
                    break;
                } else {
                    SpannableString zhText = new SpannableString(message);
                    zhText.setSpan(absoluteSizeSpan, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    zhText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9703")), 52, 64, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.contentText.setText(zhText);
                    break;
                }
            case "en":
                // English highlights everything after the last comma. For a 40-character message
                // with its last comma at index 30, characters 31 to 39 are coloured. With no
                // comma, lastIndexOf gives -1 and the whole text is highlighted.
                int enLastComma = message.lastIndexOf(",");
                SpannableString enText = new SpannableString(message);
                enText.setSpan(absoluteSizeSpan, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                enText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9703")), enLastComma + 1, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.contentText.setText(enText);
                break;
            case "ko":
                // Korean also starts after the last comma, but ends 52 characters past it rather
                // than at the end. With the comma at 20 the range is [21, 72), so the message must
                // reach that far.
                int koLastComma = message.lastIndexOf(",");
                SpannableString koText = new SpannableString(message);
                koText.setSpan(absoluteSizeSpan, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                koText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9703")), koLastComma + 1, koLastComma + 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.contentText.setText(koText);
                break;
        }
        // Any language other than zh, en or ko falls through the switch without setting
        // contentText, leaving the layout's own text. Visitor accounts stay on this screen: back
        // is hidden, and close is hidden for bind tips "1" or wired to UpgradeConfirmClickListener
        // for "2".
        if (AccountUtils.getLastUserInfo().isVisitor()) {
            findViewById(ResourceLib.getViewID("iv_back")).setVisibility(View.INVISIBLE);
            GlobalConfig config = InstanceHolder.INSTANCE;
            if ("1".equals(config.getBindTips())) {
                findViewById(ResourceLib.getViewID("iv_close")).setVisibility(View.INVISIBLE);
            } else if ("2".equals(config.getBindTips())) {
                findViewById(ResourceLib.getViewID("iv_close")).setOnClickListener(new UpgradeConfirmClickListener(this));
            }
            findViewById(ResourceLib.getViewID("btn_account_upgrade")).setOnClickListener(new UpgradeCloseClickListener(this));
            return;
        }
        // Accounts that are not visitors are not asked to upgrade: success is reported immediately
        // and the session closed. The flag is set so that onDestroy does not report again.
        this.upgradeHandled = true;
        LoginDispatcher.notifyLoginSuccess();
        AccountSession.getInstance().getClass();
        AccountSession.close();
    }

    @Override
    public final void onDestroy() {
        // Covers any exit that reached neither onBackPressed nor the non-visitor path, so
        // destruction still reports success once.
        if (!this.upgradeHandled) {
            this.upgradeHandled = true;
            LoginDispatcher.notifyLoginSuccess();
        }
        super.onDestroy();
    }
}
