/*
 * A dismiss listener for a PopupWindow that does nothing when the popup closes.
 */
package com.melretec.ossdk.agent.ui;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    @Override
    public final void onDismiss() {}
}
