/*
 * Shows a phone-number and SMS-code form whose title and visible controls depend on the "fromType"
 * extra. Value 1 selects the fyos_vip_add title and shows the agreement row and the email-register
 * button; any other value selects the fyos_find_pwd_by_phone_num title and hides both. onCreate
 * binds the views and attaches click listeners that each hold this activity. It also builds the
 * agreement sentence with two tappable spans. Area-code picks come back from areaCodePopup through
 * onAreaCodeSelected. Global configuration in InstanceHolder.INSTANCE supplies the agreement
 * default and the default area code.
 */
package com.melretec.ossdk.agent.ui;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melretec.ossdk.agent.manager.GlobalBean;
import com.melretec.ossdk.agent.manager.UserAgreement;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.widget.PhoneNumberPopupWindow;
import com.melretec.ossdk.agent.widget.PhoneSelectListener;
import com.melretec.ossdk.agent.widget.SendAgainButton;
import sdk.config.GlobalConfig;
import sdk.config.InstanceHolder;
import login.BaseFragmentLoginActivity;

public class OSPhoneRegisterActivity extends BaseFragmentLoginActivity implements PhoneSelectListener {
    /**
     * Root of the inflated layout. It is kept so onAreaCodeSelected can look up the area-code label
     * again after onDestroy has cleared areaCodeText.
     */
    public View layoutView;
    public CheckBox agreeCheck;
    public CheckBox disagreeCheck;
    public CheckBox agreementCheck;
    public TextView agreementText;
    public TextView areaCodeText;
    public PhoneNumberPopupWindow areaCodePopup;
    public LinearLayout agreementLayout;
    public Button emailRegisterButton;
    public EditText msgCodeEdit;
    public EditText phoneNumEdit;
    public LinearLayout phoneNumLayout;
    public SendAgainButton sendCodeButton;
    public TextView titleText;
    public int fromType2;
    public long lastClickTime;
    /**
     * Built when the activity object is constructed, before onCreate runs, and bound to this
     * instance for the activity's whole life.
     */
    public final PhoneRegisterCallback callback = new PhoneRegisterCallback(this);
    public String registerMode = "1";
    /**
     * 0 by default; 1 switches the screen to its fyos_vip_add mode.
     */
    public int fromType = 0;
    /**
     * Static, so its value is shared by every instance of this activity and survives the activity
     * being recreated.
     */
    public static String smsSerial = "";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(this.layoutView = getLayoutInflater().inflate(ResourceLib.getLayoutId("fyos_activity_phone_register"), null));
        // A missing extra reads as 0, which selects the fyos_find_pwd_by_phone_num layout.
        this.fromType = getIntent().getIntExtra("fromType", 0);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Reading through Bundle.get with an instanceof check means a missing key, or a value
            // that is not an Integer, leaves fromType2 at 0 instead of throwing.
            Object obj = extras.get("fromType2");
            if (obj instanceof Integer) {
                this.fromType2 = ((Integer) obj).intValue();
            }
        }
        // Inflated with no parent, separate from the activity layout. This activity is the
        // PhoneSelectListener that receives the picks.
        this.areaCodePopup = new PhoneNumberPopupWindow(LayoutInflater.from(this).inflate(ResourceLib.getLayoutId("fyos_pop_area_code"), null), this);
        this.titleText = findViewById(ResourceLib.getViewID("tv_title"));
        this.phoneNumEdit = findViewById(ResourceLib.getViewID("et_phone_num"));
        this.msgCodeEdit = findViewById(ResourceLib.getViewID("et_msg_code"));
        this.agreementCheck = findViewById(ResourceLib.getViewID("cb_register_agreement"));
        this.agreeCheck = findViewById(ResourceLib.getViewID("cb_register_alone_agree"));
        this.disagreeCheck = findViewById(ResourceLib.getViewID("cb_register_alone_disagree"));
        this.agreementText = findViewById(ResourceLib.getViewID("tv_agreement"));
        this.sendCodeButton = findViewById(ResourceLib.getViewID("btn_send_code"));
        this.areaCodeText = findViewById(ResourceLib.getViewID("tv_area_code"));
        this.phoneNumLayout = findViewById(ResourceLib.getViewID("ll_phone_num"));
        this.agreementLayout = findViewById(ResourceLib.getViewID("lin_agreenment"));
        this.emailRegisterButton = findViewById(ResourceLib.getViewID("btn_email_register"));
        this.agreeCheck.setOnClickListener(new PhoneAgreeCheckboxToggleListener(this));
        this.disagreeCheck.setOnClickListener(new PhoneDisagreeCheckboxToggleListener(this));
        findViewById(ResourceLib.getViewID("iv_back")).setOnClickListener(new RegisterCancelClickListener(this));
        findViewById(ResourceLib.getViewID("iv_close")).setOnClickListener(new RegisterLogoutClickListener(this));
        findViewById(ResourceLib.getViewID("btn_next")).setOnClickListener(new RegisterSubmitClickListener(this));
        this.emailRegisterButton.setOnClickListener(new RegisterSwitchClickListener(this));
        this.sendCodeButton.setCountDownListener(new PhoneRegisterCountDownListener(this));
        this.areaCodeText.setOnClickListener(new PhoneRegisterAreaDropdownListener(this));
        // This resource value is replaced a few steps later by config.getDefaultAreaCode(), so the
        // configured default is what the user sees.
        this.areaCodeText.setText(ResourceLib.getStringFromResource("fyos_area_code"));
        this.titleText.setText(this.fromType == 1 ? ResourceLib.getStringId("fyos_vip_add") : ResourceLib.getStringId("fyos_find_pwd_by_phone_num"));
        this.agreementLayout.setVisibility(this.fromType == 1 ? View.VISIBLE : View.GONE);
        this.emailRegisterButton.setVisibility(this.fromType == 1 ? View.VISIBLE : View.GONE);
        GlobalConfig config = InstanceHolder.INSTANCE;
        GlobalBean globalBean = config.globalBean;
        UserAgreement userAgreement = globalBean != null ? globalBean.agreement : null;
        // The agreement box starts ticked only when globalBean.agreement.defaultChecked is "1". A
        // missing bean or agreement leaves it unticked.
        this.agreementCheck.setChecked(userAgreement != null ? "1".equals(userAgreement.defaultChecked) : false);
        this.agreeCheck.setChecked(false);
        this.disagreeCheck.setChecked(false);
        this.areaCodeText.setText(config.getDefaultAreaCode());
        String sentence = getString(ResourceLib.getStringId("fyos_need_agreement"));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sentence);
        String rulesPhrase = getString(ResourceLib.getStringId("会员管理规章"));
        String privacyPhrase = getString(ResourceLib.getStringId("隐私协议"));
        // Each linked phrase is a resource string looked up by name and must occur verbatim inside
        // the full sentence. The span covers exactly its range: a phrase found at index 10 with
        // length 6 is spanned over [10, 16). With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either
        // edge does not join the span.
        int rulesStart = sentence.indexOf(rulesPhrase);
        int privacyStart = sentence.indexOf(privacyPhrase);
        spannableStringBuilder.setSpan(new AgreementSpan(this), rulesStart, rulesPhrase.length() + rulesStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new PrivacySpan(this), privacyStart, privacyPhrase.length() + privacyStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.agreementText.setText(spannableStringBuilder);
        // Without a LinkMovementMethod the TextView does not route taps to the spans in its text,
        // so the phrases would render but ignore touches.
        this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.areaCodePopup.dismiss();
        // The label reference is cleared here. onAreaCodeSelected re-finds the label from
        // layoutView, so a popup callback that arrives after destruction still has a view to write
        // to.
        this.areaCodeText = null;
    }

    @Override // com.melretec.ossdk.agent.widget.PhoneSelectListener
    public final void onAreaCodeSelected(String areaCode) {
        // The label is looked up again rather than using the field, because onDestroy may already
        // have set the field to null.
        this.areaCodeText = this.layoutView.findViewById(ResourceLib.getViewID("tv_area_code"));
        this.areaCodeText.setText(areaCode);
    }

    /**
     * Required by PhoneSelectListener. This screen's popup was built without saved records, so a
     * user selection has nothing to do here.
     */
    @Override // com.melretec.ossdk.agent.widget.PhoneSelectListener
    public final void onUserSelected(UserInfo userInfo) {
    }
}
