/*
 * An account-binding callback that declares only failure, with its message.
 */
package com.melretec.ossdk.agent.listener;

/**
 * 绑定账号回调。
 */
public interface OSBindingListener {
    void bindFailed(String msg);
}
