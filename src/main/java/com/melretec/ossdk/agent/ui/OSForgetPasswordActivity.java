/*
 * Forgot-password screen with only an account field. Its back, close and send buttons go to
 * listener classes built with this activity, so they can read accountEditText.
 */
package com.melretec.ossdk.agent.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.melretec.ossdk.agent.util.ResourceLib;

import login.BaseFragmentLoginActivity;

public class OSForgetPasswordActivity extends BaseFragmentLoginActivity {
    public EditText accountEditText;
    public long lastClickTime = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLib.getLayoutId("fyos_activity_foget_pwd"));

        accountEditText = findViewById(ResourceLib.getViewID("et_account"));

        //返回操作
        findViewById(ResourceLib.getViewID("iv_back")).setOnClickListener(new ForgetPasswordCloseListener(this));

        //关闭SDK
        findViewById(ResourceLib.getViewID("iv_close")).setOnClickListener(new ForgetPasswordExitListener(this));

        //发送邮箱重置密码
        findViewById(ResourceLib.getViewID("btn_send")).setOnClickListener(new ForgetPasswordSubmitListener(this));

    }

}
