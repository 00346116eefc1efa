/*
 * On each visibility change, hides the dropdown button when the stored quick-login records are
 * empty.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;
import android.widget.ImageView;

import callback.OnVisibilityListener;
import common.AccountStore;

/**
 * 记录列表为空时隐藏下拉按钮
 */
public final class HideIfEmptyListener implements OnVisibilityListener {

    public final ImageView view;

    public HideIfEmptyListener(ImageView dropdownImgBtn) {
        this.view = dropdownImgBtn;
    }

    @Override
    public final void onVisibilityChanged() {
        // The button is never shown again here; a non-empty list leaves its visibility as it is.
        if (AccountStore.getQuickLoginRecords().isEmpty()) {
            view.setVisibility(View.GONE);
        }
    }
}
