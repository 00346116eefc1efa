/*
 * Holds the LoginFlowRunnable that started a cached-token login check; it is passed to
 * LoginCheckListener.
 */
package com.melretec.ossdk.agent;

import com.melretec.ossdk.agent.login.LoginCallback;

public final class LoginCheckCallback implements LoginCallback {

    public final LoginFlowRunnable loginCheck;

    public LoginCheckCallback(LoginFlowRunnable check) {
        loginCheck = check;
    }
}
