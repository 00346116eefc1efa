/*
 * Close-button handler: it calls LoginDispatcher.notifyLoginSuccess and then dismisses the
 * AccountSession session, in that order.
 */
package app.login;

import android.view.View;

import sdk.config.AccountSession;

/***
 * 关闭按钮点击事件
 */
public final class CloseClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        LoginDispatcher.notifyLoginSuccess();
        AccountSession.getSession().dismiss();
    }
}
