/*
 * A generic callback that receives one result of the user's chosen type.
 */
package com.melretec.ossdk.agent.listener;

/**
 * 通用结果回调。
 */
public interface FYCallback<T> {
    void onResult(T result);
}
