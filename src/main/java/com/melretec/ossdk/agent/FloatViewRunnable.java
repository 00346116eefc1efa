/*
 * Runnable that shows the SDK's floating view only when a user is logged in, and otherwise reports
 * the failure through the SDK's binding listener.
 */
package com.melretec.ossdk.agent;

import app.login.AccountUtils;

import com.melretec.ossdk.agent.listener.OSBindingListener;

public final class FloatViewRunnable implements Runnable {

    public final FoyoOSSDK ossdk;

    public FloatViewRunnable(FoyoOSSDK sdk) {
        ossdk = sdk;
    }

    @Override
    public final void run() {
        if (AccountUtils.currentUserInfo != null) {
            // The flag is set only after showFloatView returns, so it is true only if showing the
            // view did not throw.
            ossdk.getFloatView().showFloatView(false);
            ossdk.floatViewShown = true;
        } else {
            OSBindingListener bindingListener = ossdk.getBindingListener();
            // With no listener registered, the not-logged-in case ends silently.
            if (bindingListener != null) {
                bindingListener.bindFailed("please  login");
            }
        }
    }
}
