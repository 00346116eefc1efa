/*
 * A logout callback with only a success method and no payload.
 */
package com.melretec.ossdk.agent.listener;

/**
 * 登出回调。
 */
public interface OSLogoutListener {
    void LogoutSuccess();
}
