/*
 * Clickable span for the agreement link in the phone registration text: a tap opens the configured
 * agreement URL with an ACTION_VIEW intent, and the link is drawn in a fixed colour without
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

public final class AgreementSpan extends ClickableSpan {

    public final OSPhoneRegisterActivity activity;

    public AgreementSpan(OSPhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View widget) {
        // Falls back to an empty string when the config or its agreement entry is missing, so the
        // tap is ignored instead of throwing.
        final String url =
                (null != InstanceHolder.INSTANCE.globalBean && null != InstanceHolder
                        .INSTANCE.globalBean.agreement) ? InstanceHolder.INSTANCE.globalBean.agreement.url : "";
        if ("".equals(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Started from the registration activity rather than the widget, so the intent runs with
        // an activity context.
        activity.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#ff9703"));
        ds.setUnderlineText(false);
    }
}
