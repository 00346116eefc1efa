/*
 * A click listener that keeps aloneAgreeCheckBox and aloneDisagreeCheckBox opposite each other. It
 * reads the agree box's state after the click has already toggled it, then sets the disagree box
 * to the opposite state.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

/**
 * 处理 aloneAgreeCheckBox 与 aloneDisagreeCheckBox 两个复选框互斥逻辑的监听器。
 */
public final class AgreeCheckboxToggleListener implements View.OnClickListener {

    public final OSEmailRegisterActivity activity;

    public AgreeCheckboxToggleListener(OSEmailRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理 aloneAgreeCheckBox 的点击事件，实现与 aloneDisagreeCheckBox 的互斥。
     * <p>
     * 逻辑：如果 aloneAgreeCheckBox 被勾选，则取消勾选 aloneDisagreeCheckBox；
     * 否则勾选 aloneDisagreeCheckBox。
     */
    @Override
    public final void onClick(View v) {
        // Example: unchecking agree leaves it false here, so disagree becomes checked and the pair
        // is never left with both boxes cleared.
        if (activity.aloneAgreeCheckBox.isChecked()) {
            // 如果 aloneAgreeCheckBox 被勾选，取消另一个的选择。
            activity.aloneDisagreeCheckBox.setChecked(false);
            return;
        }
        // 否则将 aloneDisagreeCheckBox 设置为选中状态。
        activity.aloneDisagreeCheckBox.setChecked(true);
    }
}
