/*
 * A token-check callback: success returns the LoginRequest, and failure carries no detail.
 */
package com.melretec.ossdk.agent.listener;

import com.melretec.ossdk.agent.model.LoginRequest;

/**
 * 校验登录 token 的结果回调。
 */
public interface OSCheckLoginListener {
    void checkSuccess(LoginRequest loginRequest);

    void checkFailed();
}
