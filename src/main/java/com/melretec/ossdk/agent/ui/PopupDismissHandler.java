/*
 * Supplies a PopupWindow dismiss listener whose callback takes no action at all.
 */
package com.melretec.ossdk.agent.ui;

import android.widget.PopupWindow;

/**
 * PopupWindow 的消失监听器，消失时不做任何处理。
 */
public final class PopupDismissHandler implements PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
    }
}
