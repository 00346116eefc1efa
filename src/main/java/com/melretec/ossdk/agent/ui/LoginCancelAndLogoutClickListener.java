/*
 * Uses the same cancel routing as the plain cancel listener: loginType 0 goes to the login
 * listener, any other value goes to the switch-account listener. Instead of finishing the
 * activity, it then logs out the account session.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSLoginListener;

import login.BaseFragmentLoginActivity;
import sdk.config.AccountSession;

public final class LoginCancelAndLogoutClickListener implements View.OnClickListener {
    public final OS3LoginActivity activity;

    public LoginCancelAndLogoutClickListener(OS3LoginActivity activity) {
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
        // Logout runs whether or not a listener was found, so the session is cleared even when no
        // listener hears the cancel.
        AccountSession.getSession().logout();
    }
}
