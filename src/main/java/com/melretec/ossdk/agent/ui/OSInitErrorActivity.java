/*
 * Shows the init-error layout with back and close hidden. The retry button, handled by
 * InitClickListener, is the only way forward.
 */
package com.melretec.ossdk.agent.ui;

import android.os.Bundle;
import android.view.View;

import com.melretec.ossdk.agent.util.ResourceLib;

import login.BaseFragmentLoginActivity;
import login.InitClickListener;

public class OSInitErrorActivity extends BaseFragmentLoginActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLib.getLayoutId("fyos_activity_init_error"));

        //返回操作
        findViewById(ResourceLib.getViewID("iv_back")).setVisibility(View.INVISIBLE);
        //关闭SDK
        findViewById(ResourceLib.getViewID("iv_close")).setVisibility(View.INVISIBLE);
        //重试
        findViewById(ResourceLib.getViewID("btn_try_again")).setOnClickListener(new InitClickListener());


    }
}
