/*
 * On each visibility change, hides the dropdown button when the stored quick-login records are
 * empty.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;
import android.widget.ImageView;

import store.AccountListener;
import app.login.AccountUtils;

/**
 * 记录列表为空时隐藏下拉按钮
 */
public final class HideIfEmptyListener implements AccountListener {

    public final ImageView view;

    public HideIfEmptyListener(ImageView dropdownImgBtn) {
        this.view = dropdownImgBtn;
    }

    @Override
    public final void onAccountChanged() {
        // The button is never shown again here; a non-empty list leaves its visibility as it is.
        if (AccountUtils.getQuickLoginRecords().isEmpty()) {
            view.setVisibility(View.GONE);
        }
    }
}
