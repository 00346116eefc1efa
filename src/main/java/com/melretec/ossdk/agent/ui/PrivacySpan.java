/*
 * Clickable span that opens the configured privacy URL with an ACTION_VIEW intent through the
 * registration activity, drawn in the same fixed colour as the agreement link and without
 * underline.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import sdk.config.InstanceHolder;

public final class PrivacySpan extends ClickableSpan {

    public final OSPhoneRegisterActivity activity;

    public PrivacySpan(OSPhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View widget) {
        // There is no null or empty check here: the global config and its privacy entry must
        // already be loaded before the text is tapped.
        Uri uri = Uri.parse(InstanceHolder.INSTANCE.globalBean.privacy.url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    /**
     * 修改文本效果
     */
    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#ff9703"));
        // 去除下划线
        ds.setUnderlineText(false);
    }
}
