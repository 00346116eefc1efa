/*
 * Toggles whether the new password on the set-password screen is shown, driven by the activity's
 * showPassword flag.
 */
package com.melretec.ossdk.agent.ui;

import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * 是否显示密码
 * 切换显示密码：判断是否显示密码showPassword
 * 1.显示密码：修改显示密码按钮的背景，将密码编辑框的文本设置为显示密码，光标跳到最后
 * 2.隐藏密码：修改显示密码按钮的背景，将密码编辑框的文本设置为隐藏密码，光标跳到最后
 */
public final class ToggleSettingPwdVisibilityListener implements View.OnClickListener {

    public final OSSettingPwdActivity activity;

    public ToggleSettingPwdVisibilityListener(OSSettingPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The flag is flipped first and the icon and field follow, so the flag always names the
        // state now on screen.
        if (!activity.showPassword) {
            activity.showPassword = true;
            activity.showPwdButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_show"));
            // Changing the transformation keeps the text, and the cursor is then moved to the end.
            // For example, with a six-character password the selection becomes index 6.
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            Editable editable = activity.passwordEdit.getText();
            activity.passwordEdit.setSelection(editable.length());
        } else {
            activity.showPassword = false;
            activity.showPwdButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
            // Clicks alternate strictly, so two clicks return the field to its masked state.
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            Editable editable = activity.passwordEdit.getText();
            activity.passwordEdit.setSelection(editable.length());
        }
    }
}
