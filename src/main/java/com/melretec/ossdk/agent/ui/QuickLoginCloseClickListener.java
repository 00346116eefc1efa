/*
 * Reports a login cancel to the login listener, logging an error when none is registered, then
 * logs out the account session. Unlike the other cancel listeners, it ignores loginType and holds
 * no activity.
 */
package com.melretec.ossdk.agent.ui;

import android.util.Log;
import android.view.View;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSLoginListener;

import sdk.config.AccountSession;

public final class QuickLoginCloseClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        OSLoginListener osLoginListener = FoyoOSSDK.getInstance().getLoginListener();
        if (null != osLoginListener) {
            osLoginListener.osLoginCancel();
        } else {
            Log.e("OSSDK", "osLoginListener is null");
        }
        AccountSession.getSession().logout();
    }
}
