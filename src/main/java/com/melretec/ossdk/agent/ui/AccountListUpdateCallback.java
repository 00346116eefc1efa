/*
 * Refreshes the quick login screen whenever the saved account list changes. With no records, the
 * screen closes. Otherwise the first record becomes the current user and is shown either by email
 * or by area code plus phone number, with a matching icon.
 */
package com.melretec.ossdk.agent.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.ResourceLib;

import app.login.AccountUtils;
import store.AccountListener;

public final class AccountListUpdateCallback implements AccountListener {
    public final OSQuickLoginActivity activity;

    public AccountListUpdateCallback(OSQuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAccountChanged() {
        if (AccountUtils.getQuickLoginRecords().isEmpty()) {
            // 用户列表为空,关闭界面
            activity.currentActivity.finish();
        } else {
            // Back button visibility follows the activity's isVisible flag.
            activity.backButton.setVisibility(activity.isVisible ? View.VISIBLE : View.INVISIBLE);
            // 获取可切换账号列表
            activity.userList = AccountUtils.getQuickLoginRecords();
            if (!activity.userList.isEmpty()) {
                // 默认选中的用户
                activity.currentUser = (UserInfo) activity.userList.get(0);
                if (activity.currentUser.getTag() == 0) {
                    activity.accountText.setText(activity.currentUser.getEmail());
                } else if (activity.currentUser.getTag() == 1) {
                    // For tag 1, code and number are joined with no separator: area code "+1" and
                    // number "5550100" show as "+15550100".
                    activity.accountText.setText(activity.currentUser.getAreaCode() + activity.currentUser.getPhoneNum());
                }
            }
            if (activity.currentUser != null) {
                Drawable drawable;
                // Any tag other than 0 gets the phone icon, though only tags 0 and 1 set the text
                // above.
                if (activity.currentUser.getTag() == 0) {
                    drawable = activity.getResources().getDrawable(ResourceLib.getDrawableId("fyos_icon_email"));
                } else {
                    drawable =
                            activity.getResources().getDrawable(ResourceLib.getDrawableId("fyos_phone"));
                }
                // setCompoundDrawables draws nothing without bounds, so the icon's own minimum
                // size is set first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                activity.accountText.setCompoundDrawables(drawable, null, null, null);
            }
            // The hint is cleared because the field now shows an account.
            activity.accountText.setHint("");
        }
    }
}
