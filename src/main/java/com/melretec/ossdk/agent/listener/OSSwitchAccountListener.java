package com.melretec.ossdk.agent.listener;

/**
 * 切换账号结果回调，与登录回调相同。
 */
public interface OSSwitchAccountListener extends OSLoginListener {
}
