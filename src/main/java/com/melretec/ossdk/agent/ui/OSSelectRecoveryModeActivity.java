/*
 * Lets the user choose how to reset a password. The phone row and the email row each trigger their
 * own listener, back and close have separate listeners, and every listener is given this activity
 * so it can reach the two public checkboxes.
 */
package com.melretec.ossdk.agent.ui;

import android.os.Bundle;
import android.widget.CheckBox;

import com.melretec.ossdk.agent.util.ResourceLib;
import login.BaseFragmentLoginActivity;

public class OSSelectRecoveryModeActivity extends BaseFragmentLoginActivity {
    public CheckBox phoneVerifyCheck;
    public CheckBox emailCodeCheck;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceLib.getLayoutId("fyos_activity_select_recovery_mode"));
        this.phoneVerifyCheck = findViewById(ResourceLib.getViewID("cb_phone_verify_code"));
        this.emailCodeCheck = findViewById(ResourceLib.getViewID("cb_email_code"));
        findViewById(ResourceLib.getViewID("iv_back")).setOnClickListener(new FinishClickListener(this));
        findViewById(ResourceLib.getViewID("iv_close")).setOnClickListener(new RecoveryModeExitListener(this));
        findViewById(ResourceLib.getViewID("rl_phone_reset_pwd")).setOnClickListener(new PhoneRegisterOptionListener(this));
        findViewById(ResourceLib.getViewID("rl_email_reset_pwd")).setOnClickListener(new ForgetPasswordOptionListener(this));
    }
}
