/*
 * Collects a new password and its confirmation for the account described by the launching Intent.
 * onCreate copies fromType, areaCode, mobile, serial, smscode and consent into fields, then binds
 * the two password fields and their show/hide buttons. Each listener is given this activity, so it
 * can read the typed passwords together with the copied inputs. The showPassword and
 * showAffirmPassword flags start false and are left for the listeners holding this activity.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melretec.ossdk.agent.util.ResourceLib;
import login.BaseFragmentLoginActivity;

public class OSSettingPwdActivity extends BaseFragmentLoginActivity {
    public String areaCode;
    public EditText passwordEdit;
    public String mobile;
    public boolean showAffirmPassword;
    public ImageView showAffirmPwdButton;
    public String consent;
    public EditText affirmPwdEdit;
    public ImageView showPwdButton;
    public String smsCode;
    public Button modifyButton;
    public boolean showPassword;
    public int fromType;
    public String serial;

    /**
     * These empty-string defaults last only until onCreate. getStringExtra returns null for a
     * missing key, so an absent extra replaces "" with null.
     */
    public OSSettingPwdActivity() {
        this.showPassword = false;
        this.showAffirmPassword = false;
        this.fromType = 0;
        this.areaCode = "";
        this.mobile = "";
        this.serial = "";
        this.smsCode = "";
        this.consent = "";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceLib.getLayoutId("fyos_activity_setting_pwd"));
        Intent intent = getIntent();
        // A missing fromType reads as 0.
        this.fromType = intent.getIntExtra("fromType", 0);
        this.areaCode = intent.getStringExtra("areaCode");
        this.mobile = intent.getStringExtra("mobile");
        this.serial = intent.getStringExtra("serial");
        this.smsCode = intent.getStringExtra("smscode");
        this.consent = intent.getStringExtra("consent");
        this.passwordEdit = findViewById(ResourceLib.getViewID("et_password"));
        this.showPwdButton = findViewById(ResourceLib.getViewID("iv_show_pwd"));
        this.affirmPwdEdit = findViewById(ResourceLib.getViewID("et_affirm_pwd"));
        this.showAffirmPwdButton = findViewById(ResourceLib.getViewID("iv_affirm_show_pwd"));
        this.modifyButton = findViewById(ResourceLib.getViewID("btn_modify"));
        findViewById(ResourceLib.getViewID("iv_back")).setOnClickListener(new SettingPwdFinishListener(this));
        findViewById(ResourceLib.getViewID("iv_close")).setOnClickListener(new SettingPwdExitListener(this));
        this.showPwdButton.setOnClickListener(new ToggleSettingPwdVisibilityListener(this));
        this.showAffirmPwdButton.setOnClickListener(new ToggleConfirmPwdVisibilityListener(this));
        this.modifyButton.setOnClickListener(new SettingPwdSubmitListener(this));
    }
}
