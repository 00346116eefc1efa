/*
 * Toggles whether the confirmation password on the set-password screen is shown, driven by
 * showAffirmPassword and independent of the main password toggle.
 */
package com.melretec.ossdk.agent.ui;

import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * 是否显示确认密码
 * 切换显示密码：判断是否显示密码showAffirmPassword
 * 1.显示密码：修改显示密码按钮的背景，将密码编辑框的文本设置为显示密码，光标跳到最后
 * 2.隐藏密码：修改显示密码按钮的背景，将密码编辑框的文本设置为隐藏密码，光标跳到最后
 */
public final class ToggleConfirmPwdVisibilityListener implements View.OnClickListener {

    public final OSSettingPwdActivity activity;

    public ToggleConfirmPwdVisibilityListener(OSSettingPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The flag is flipped first, then the icon and the field's transformation follow, so the
        // flag always matches what is displayed.
        if (!activity.showAffirmPassword) {
            activity.showAffirmPassword = true;
            activity.showAffirmPwdButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_show"));
            activity.affirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            Editable editable = activity.affirmPwdEdit.getText();
            // The cursor is placed after the last character once the transformation changes. For
            // example, with eight characters entered the selection becomes index 8.
            activity.affirmPwdEdit.setSelection(editable.length());
        } else {
            activity.showAffirmPassword = false;
            activity.showAffirmPwdButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
            activity.affirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            Editable editable = activity.affirmPwdEdit.getText();
            // Each click reverses the previous one, so an even number of clicks leaves the field
            // masked.
            activity.affirmPwdEdit.setSelection(editable.length());
        }
    }
}
