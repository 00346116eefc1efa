/*
 * Push notification fields; largeIcon has no default and may stay null.
 */
package com.melretec.ossdk.agent.model;

import android.graphics.Bitmap;

/**
 * 推送通知内容。
 */
public class NotificationInfo {
    public int notiId;
    public String title;
    public String body;
    public Bitmap largeIcon;
}
