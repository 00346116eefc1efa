/*
 * A clickable span for the register screen that opens the configured privacy policy URL through an
 * ACTION_VIEW intent started from the register activity. It is styled the same way as the
 * agreement link. The URL is read from InstanceHolder's globalBean at click time, so the current
 * config value is used on every click.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import sdk.config.InstanceHolder;

/**
 * 处理“隐私政策”文本点击事件的内部类。
 * <p>
 * 功能:
 * 1. 点击后通过 Intent 启动系统浏览器，打开配置的隐私政策页面。
 * 2. {@link #updateDrawState} 设置文本颜色为橙色，并移除下划线。
 */
public final class PrivacyLinkSpan extends ClickableSpan {

    public final OSEmailRegisterActivity activity;

    public PrivacyLinkSpan(OSEmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    // 当隐私政策文本被点击时执行。
    public final void onClick(View widget) {
        // 从 config 获取隐私协议的 URL。
        Uri privacyUri = Uri.parse(InstanceHolder.INSTANCE.globalBean.privacy.url);
        // 创建跳转意图，通常是打开浏览器（ACTION_VIEW）。
        Intent intent = new Intent(Intent.ACTION_VIEW, privacyUri);
        // 启动系统应用处理该 URI（通常是打开浏览器）。
        activity.startActivity(intent);
    }

    @Override
    // 配置文本在被点击和非点击状态下的外观。
    public final void updateDrawState(TextPaint ds) {
        // Default link styling is applied first, so the colour and no-underline settings that
        // follow take precedence.
        super.updateDrawState(ds);
        // 设置颜色为橙色 (#ff9703)。
        ds.setColor(Color.parseColor("#ff9703"));
        ds.setUnderlineText(false);
    }
}
