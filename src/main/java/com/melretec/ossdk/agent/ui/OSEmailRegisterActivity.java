/*
 * Email registration screen. onCreate binds the account and password fields, three checkboxes and
 * the buttons to listener classes that receive this activity. It builds the agreement text with
 * two tappable phrases and sets defaults from the shared GlobalBean. The main agreement box
 * follows agreement.defaultChecked, the two alone boxes always start unchecked, and the
 * phone-registration button appears only when mobile is "1".
 */
package com.melretec.ossdk.agent.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melretec.ossdk.agent.manager.GlobalBean;
import com.melretec.ossdk.agent.manager.UserAgreement;
import com.melretec.ossdk.agent.util.ResourceLib;

import app.login.CloseClickListener;
import app.login.MailLoginClickListener;
import login.BaseFragmentLoginActivity;
import sdk.config.GlobalConfig;
import sdk.config.InstanceHolder;

public class OSEmailRegisterActivity extends BaseFragmentLoginActivity {
    public Button phoneRegisterButton;
    public long lastClickTime = 0;
    public TextView agreementTextView;
    public EditText accountEditText;
    public EditText passwordEditText;
    public CheckBox agreementCheckBox;
    public CheckBox aloneAgreeCheckBox;
    public CheckBox aloneDisagreeCheckBox;
    public ImageView showPasswordIcon;
    /**
     * Read from the "fromType2" extra, which must be present: the cast unboxes the value, so a
     * missing extra throws.
     */
    public int fromType;
    public boolean passwordHidden = false;
    public String defaultLoginType = "1";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLib.getLayoutId("fyos_activity_email_register"));

        // 获取来源类型 fromType2
        fromType = (int) getIntent().getExtras().get("fromType2");

        accountEditText = findViewById(ResourceLib.getViewID("et_account"));
        passwordEditText = findViewById(ResourceLib.getViewID("et_pwd"));
        agreementCheckBox = findViewById(ResourceLib.getViewID("cb_register_agreement"));
        aloneAgreeCheckBox = findViewById(ResourceLib.getViewID("cb_register_alone_agree"));
        aloneDisagreeCheckBox = findViewById(ResourceLib.getViewID("cb_register_alone_disagree"));
        showPasswordIcon = findViewById(ResourceLib.getViewID("iv_show_pwd"));
        agreementTextView = findViewById(ResourceLib.getViewID("tv_agreement"));
        phoneRegisterButton = findViewById(ResourceLib.getViewID("btn_phone_register"));
        aloneAgreeCheckBox.setOnClickListener(new AgreeCheckboxToggleListener(this));

        aloneDisagreeCheckBox.setOnClickListener(new DisagreeCheckboxToggleListener(this));


        //返回操作
        findViewById(ResourceLib.getViewID("iv_back")).setOnClickListener(new EmailRegisterCloseClickListener(this));

        //退出登录操作
        findViewById(ResourceLib.getViewID("iv_close")).setOnClickListener(new EmailRegisterSignOutClickListener(this));
        /*输入登录信息后，用户点击后进行登录操作*/
        findViewById(ResourceLib.getViewID("btn_login")).setOnClickListener(new EmailRegisterSubmitClickListener(this));

        // 显示/隐藏密码
        showPasswordIcon.setOnClickListener(new PasswordToggleListener(this));

        findViewById(ResourceLib.getViewID("btn_phone_register")).setOnClickListener(new EmailRegisterNavListener(this));

        String content = getString(ResourceLib.getStringId("fyos_need_agreement"));
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        String rulesPhrase = getString(ResourceLib.getStringId("会员管理规章"));
        String privacyPhrase = getString(ResourceLib.getStringId("隐私协议"));
        // Each span covers the first occurrence of its phrase in content. Both phrases must occur
        // there, because setSpan rejects a negative start index.
        int rulesStart = content.indexOf(rulesPhrase);
        int privacyStart = content.indexOf(privacyPhrase);

        ClickableSpan agreementSpan = new AgreementLinkSpan(this);
        ClickableSpan privacySpan = new PrivacyLinkSpan(this);
        builder.setSpan(agreementSpan, rulesStart, rulesStart + rulesPhrase.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, privacyStart, privacyStart + privacyPhrase.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.setText(builder);
        // LinkMovementMethod passes taps to the ClickableSpans. Without it, tapping either phrase
        // does nothing.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());

        accountEditText.setHint(ResourceLib.getStringId("fyos_eg_email"));

        final GlobalConfig globalConfig = InstanceHolder.INSTANCE;
        GlobalBean globalBean = globalConfig.globalBean;
        boolean checked = false;
        if (globalBean != null) {
            UserAgreement agreement = globalBean.agreement;
            if (agreement != null) {
                // Compared as a string here, unlike the int defaultChecked of PrivacyPolicy. A
                // null agreement or GlobalBean leaves the box unchecked.
                checked = "1".equals(agreement.defaultChecked);
            }
        }
        agreementCheckBox.setChecked(checked);
        aloneAgreeCheckBox.setChecked(false);
        aloneDisagreeCheckBox.setChecked(false);
        globalBean = globalConfig.globalBean;
        checked = false;
        if (globalBean != null) {
            checked = "1".equals(globalBean.mobile);
        }
        phoneRegisterButton.setVisibility(checked ? View.VISIBLE : View.GONE);

    }

    /**
     * The new account is signed in: the register-success view, whose mailbox and close buttons
     * (and the back key) report the login and close the login screens.
     */
    public final void showRegisterSuccess(String email) {
        setContentView(ResourceLib.getLayoutId("fyos_view_register_succ"));
        findViewById(ResourceLib.getViewID("tv_login")).setOnClickListener(new MailLoginClickListener(this, email));
        findViewById(ResourceLib.getViewID("tv_close")).setOnClickListener(new CloseClickListener());
    }

    /** While the register-success view shows, the back key does what its close button does. */
    @Override
    public void onBackPressed() {
        View close = findViewById(ResourceLib.getViewID("tv_close"));
        if (close != null) {
            close.performClick();
            return;
        }
        super.onBackPressed();
    }

}
