package com.melretec.ossdk.agent.listener;

/**
 * 初始化监听（无回调方法）。
 */
public interface OSFoyoInitListener {
}
