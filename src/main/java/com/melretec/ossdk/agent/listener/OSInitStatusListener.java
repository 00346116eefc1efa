/*
 * An init status callback that takes an integer code and a message.
 */
package com.melretec.ossdk.agent.listener;

/**
 * 初始化状态回调。
 */
public interface OSInitStatusListener {
    void callbackStatus(int code, String msg);
}
