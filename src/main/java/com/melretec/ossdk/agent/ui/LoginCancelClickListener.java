/*
 * Tells the game that login was cancelled and closes the full login screen. A loginType of 0
 * routes the cancel to the login listener, and any other value routes it to the switch-account
 * listener. A missing listener is skipped quietly, and the screen still closes.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSLoginListener;

import login.BaseFragmentLoginActivity;

public final class LoginCancelClickListener implements View.OnClickListener {
    public final OS3LoginActivity activity;

    public LoginCancelClickListener(OS3LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (BaseFragmentLoginActivity.loginType == OS3LoginActivity.DEFAULT_LOGIN_TYPE) {
            OSLoginListener osLoginListener = FoyoOSSDK.getInstance().getLoginListener();
            if (null != osLoginListener) {
                osLoginListener.osLoginCancel();
            }
        } else {
            OSLoginListener switchAccountListener = FoyoOSSDK.getInstance().getSwitchAccountListener();
            if (null != switchAccountListener) {
                switchAccountListener.osLoginCancel();
            }
        }
        activity.finish();
    }
}
