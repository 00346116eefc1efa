/*
 * A login outcome callback; FacebookPlugin sends a cancel here or to the switch-account listener.
 */
package com.melretec.ossdk.agent.listener;

import com.melretec.ossdk.agent.model.LoginRequest;

/**
 * 登录结果回调。
 */
public interface OSLoginListener {
    void osLoginSuccess(LoginRequest loginRequest);

    void osLoginFail(String msg);

    void osLoginCancel();
}
