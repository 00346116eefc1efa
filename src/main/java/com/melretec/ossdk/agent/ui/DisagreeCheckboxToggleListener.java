/*
 * The counterpart of the agree-box listener. It reads aloneDisagreeCheckBox after the click has
 * toggled it and sets aloneAgreeCheckBox to the opposite state, so exactly one box of the pair
 * stays checked.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

/**
 * 处理 aloneDisagreeCheckBox 与 aloneAgreeCheckBox 两个复选框互斥逻辑的监听器。
 * 功能:
 * 实现两个互斥复选框的逻辑：当一个被勾选时，另一个自动被取消勾选。
 */
public final class DisagreeCheckboxToggleListener implements View.OnClickListener {

    public final OSEmailRegisterActivity activity;

    public DisagreeCheckboxToggleListener(OSEmailRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理 aloneDisagreeCheckBox 的点击事件，实现与 aloneAgreeCheckBox 的互斥。
     * 逻辑：如果 aloneDisagreeCheckBox 被勾选，则取消勾选 aloneAgreeCheckBox；否则将 aloneAgreeCheckBox 设为选中状态。
     */
    @Override
    public final void onClick(View v) {
        // 检查 aloneDisagreeCheckBox 当前是否被选中。
        if (activity.aloneDisagreeCheckBox.isChecked()) {
            // 如果被勾选，取消另一个的选择。
            activity.aloneAgreeCheckBox.setChecked(false);
            // Example: if disagree is now checked, agree becomes false. If disagree is now
            // unchecked, the line below runs and agree becomes true.
            return;
        }
        // 否则将 aloneAgreeCheckBox 设置为选中状态。
        activity.aloneAgreeCheckBox.setChecked(true);
    }
}
