/*
 * A crash callback that receives a markdown summary and the raw log.
 */
package com.melretec.ossdk.agent.listener;

/**
 * 崩溃信息回调：markdown 格式的摘要和原始日志。
 */
public interface OSCrashInfoListener {
    void crashInfo(String markdown, String raw);
}
