/*
 * Builds the phone-number login screen. onCreate binds the views and pre-fills the phone field
 * from a UserInfo passed in the launching Intent. It also wires click listeners, each of which
 * receives this activity so it can read the public view fields. Two PhoneNumberPopupWindow
 * instances use the same popup layout: the first only reports area-code picks, while the second
 * also gets the saved phone-login records and this activity as AccountCallback, so picking a
 * record fills the form through onUserSelected. Global configuration in InstanceHolder.INSTANCE
 * decides whether registration is offered, the save-password default and the privacy-agreement
 * row.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melretec.ossdk.agent.R;
import com.melretec.ossdk.agent.manager.GlobalBean;
import com.melretec.ossdk.agent.manager.PrivacyPolicy;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.widget.AccountCallback;
import com.melretec.ossdk.agent.widget.PhoneNumberPopupWindow;
import com.melretec.ossdk.agent.widget.PhoneSelectListener;
import app.login.AccountUtils;
import sdk.config.GlobalConfig;
import sdk.config.InstanceHolder;
import login.BaseFragmentLoginActivity;

import java.util.List;

public class OSPhoneLoginActivity extends BaseFragmentLoginActivity implements PhoneSelectListener, AccountCallback {
    /**
     * Raw list of saved phone-login records from AccountUtils, handed to phoneRecordPopup when
     * that popup is created.
     */
    public List phoneRecords;
    public TextView areaCodeText;
    public PhoneNumberPopupWindow areaCodePopup;
    public PhoneNumberPopupWindow phoneRecordPopup;
    public ImageView backButton;
    public CheckBox savePwdCheck;
    public EditText phoneNumEdit;
    public LinearLayout phoneNumLayout;
    public EditText pwdEdit;
    public ImageView multiPhoneButton;
    public ImageView showPwdButton;
    /**
     * Account passed in as the "currUserInfo" extra. When it is non-null it pre-fills the phone
     * field and makes onKeyDown swallow the back key.
     */
    public UserInfo currentUser;
    public long lastClickTime = 0;
    public boolean passwordHidden = true;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceLib.getLayoutId("fyos_activity_phone_login"));
        this.phoneNumLayout = findViewById(ResourceLib.getViewID("ll_phone_num"));
        this.areaCodeText = findViewById(ResourceLib.getViewID("tv_area_code"));
        this.savePwdCheck = findViewById(ResourceLib.getViewID("ck_savepwd"));
        this.showPwdButton = findViewById(ResourceLib.getViewID("iv_show_pwd"));
        this.phoneNumEdit = findViewById(ResourceLib.getViewID("et_phone_num"));
        this.pwdEdit = findViewById(ResourceLib.getViewID("et_pwd"));
        this.multiPhoneButton = findViewById(ResourceLib.getViewID("iv_multi_phone"));
        this.backButton = findViewById(ResourceLib.getViewID("iv_back"));
        this.backButton.setImageResource(ResourceLib.getDrawableId("fyos_home"));
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when the extra is absent, so a plain launch leaves
            // currentUser null and the phone field empty.
            this.currentUser = (UserInfo) intent.getSerializableExtra("currUserInfo");
            if (this.currentUser != null) {
                this.phoneNumEdit.setText(this.currentUser.getPhoneNum());
            }
        }
        this.backButton.setOnClickListener(new PhoneLoginOpen3LoginListener(this));
        findViewById(ResourceLib.getViewID("iv_close")).setOnClickListener(new PhoneLoginOpen3LoginFinishListener(this));
        GlobalConfig config = InstanceHolder.INSTANCE;
        String mobile = config.globalBean.mobile;
        // Registration is offered only when the global mobile value is exactly "1". equals is
        // called on that value, so it must be non-null here.
        findViewById(ResourceLib.getViewID("btn_register")).setVisibility(mobile.equals("1") ? View.VISIBLE : View.GONE);
        findViewById(ResourceLib.getViewID("btn_register")).setOnClickListener(new PhoneLoginToRegisterListener(this));
        // With the register button gone, the login button's width is set to MATCH_PARENT so it
        // fills its parent's width on its own.
        if (!mobile.equals("1")) {
            ViewGroup.LayoutParams layoutParams = findViewById(ResourceLib.getViewID("btn_login")).getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            findViewById(ResourceLib.getViewID("btn_login")).setLayoutParams(layoutParams);
        }
        findViewById(ResourceLib.getViewID("btn_login")).setOnClickListener(new PhoneLoginSubmitListener(this));
        findViewById(ResourceLib.getViewID("rela_forget_pwd")).setOnClickListener(new PhoneLoginToRecoveryListener(this));
        this.areaCodeText.setOnClickListener(new PhoneLoginAreaDropdownListener(this));
        this.showPwdButton.setOnClickListener(new PhoneLoginPasswordToggleListener(this));
        this.multiPhoneButton.setOnClickListener(new PhoneLoginRecordDropdownListener(this));
        // With a null parent, each popup layout is inflated detached from the activity hierarchy,
        // and each popup gets its own inflated copy.
        this.areaCodePopup = new PhoneNumberPopupWindow(LayoutInflater.from(this).inflate(ResourceLib.getLayoutId("fyos_pop_area_code"), null), this);
        this.phoneRecords = AccountUtils.getPhoneLoginRecords();
        this.phoneRecordPopup = new PhoneNumberPopupWindow(LayoutInflater.from(this).inflate(ResourceLib.getLayoutId("fyos_pop_area_code"), null), this.phoneRecords, this, this);
        GlobalBean globalBean = config.globalBean;
        // Save-password starts ticked only when globalBean.password is "1"; a missing globalBean
        // leaves it unticked.
        this.savePwdCheck.setChecked(globalBean != null ? "1".equals(globalBean.password) : false);
        this.areaCodeText.setText(config.getDefaultAreaCode());
        final PrivacyPolicy privacyPolicy = config.globalBean.privacy;
        CheckBox agreementCheck = findViewById(R.id.checkbox);
        View agreementRow = findViewById(R.id.lin_agreenment);
        // With no privacy policy the agreement box is pre-ticked and its row hidden with
        // INVISIBLE, which keeps the row's space in the layout. Otherwise the box starts ticked
        // only for defaultChecked 1.
        if (privacyPolicy == null) {
            agreementCheck.setChecked(true);
            agreementRow.setVisibility(View.INVISIBLE);
        } else {
            agreementCheck.setChecked(privacyPolicy.defaultChecked == 1);
        }
        // The listener captures privacyPolicy and opens its URL through an ACTION_VIEW intent,
        // letting the system choose the handler.
        findViewById(R.id.privacy_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Uri uri = Uri.parse(privacyPolicy.url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.areaCodePopup.dismiss();
        this.phoneRecordPopup.dismiss();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // When an account was passed in, returning true consumes the back press so it cannot close
        // the screen. Every other key, and back with no account, gets the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.currentUser == null) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public final void onAreaCodeSelected(String areaCode) {
        this.areaCodeText.setText(areaCode);
    }

    @Override
    public final void onUserSelected(UserInfo userInfo) {
        // Called when a saved record is picked from phoneRecordPopup. It copies that record's
        // area code, number and password into the form, overwriting whatever was typed.
        String phoneNum = userInfo.getPhoneNum();
        this.areaCodeText.setText(userInfo.getAreaCode());
        this.phoneNumEdit.setText(phoneNum);
        this.pwdEdit.setText(userInfo.getPassword());
    }
}
