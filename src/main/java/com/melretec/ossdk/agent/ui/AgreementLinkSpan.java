/*
 * A clickable text span for the register screen that opens the user agreement URL from the global
 * config. The URL is opened in whatever app handles ACTION_VIEW, and the span's text is drawn
 * orange with no underline. The span keeps the register activity only so it can start the viewing
 * intent from it.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melretec.ossdk.agent.manager.GlobalBean;
import com.melretec.ossdk.agent.manager.UserAgreement;

import sdk.config.InstanceHolder;

/**
 * 处理“用户协议”文本点击事件的内部类。
 * <p>
 * 负责点击后跳转到 GlobalBean 中配置的用户协议 URL 页面。
 */
public final class AgreementLinkSpan extends ClickableSpan {

    public final OSEmailRegisterActivity activity;

    public AgreementLinkSpan(OSEmailRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * 响应超链接点击事件。
     * <p>
     * 从全局配置中获取协议 URL，并通过 Intent 启动系统浏览器跳转至该页面。
     */
    @Override
    public final void onClick(View widget) {
        // Starting empty means a missing globalBean or agreement leaves nothing to open, and the
        // click is then ignored.
        String agreementUrl = "";
        // 从 config 获取用户协议的 URL。
        GlobalBean globalBean = InstanceHolder.INSTANCE.globalBean;
        if (globalBean != null) {
            UserAgreement userAgreement = globalBean.agreement;
            if (userAgreement != null) {
                agreementUrl = userAgreement.url;
            }
        }
        // An empty URL means no agreement page is configured, and returning here avoids launching
        // an intent with an empty Uri.
        if ("".equals(agreementUrl)) {
            return;
        }
        // 解析 URL 字符串为 Uri 对象。
        Uri agreementUri = Uri.parse(agreementUrl);

        Intent intent = new Intent(Intent.ACTION_VIEW, agreementUri);

        // 启动系统应用处理该 URI（通常是打开浏览器）。
        activity.startActivity(intent);
    }

    /**
     * 自定义 TextPaint 的更新状态。
     * <p>
     * 设置文本颜色为橙色 (#ff9703)，并移除下划线。
     */
    @Override
    public final void updateDrawState(TextPaint ds) {
        // The super call applies the default link styling first; the colour and underline settings
        // below then override it.
        super.updateDrawState(ds);
        // 设置颜色为橙色 (#ff9703)。
        ds.setColor(Color.parseColor("#ff9703"));
        ds.setUnderlineText(false);
    }
}
