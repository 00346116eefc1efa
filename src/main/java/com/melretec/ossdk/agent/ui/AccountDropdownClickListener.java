/*
 * Toggles the account popup on the quick login screen. If the popup is open, a tap closes it.
 * Otherwise the saved quick-login records are reloaded and, if there are at least two, shown under
 * the account field without the account currently displayed. The adapter is built on the first
 * open and reused afterwards, with its list and selection replaced each time.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.model.UserInfo;

import java.util.List;

import account.list.AccountAdapter;
import app.login.AccountUtils;

public final class AccountDropdownClickListener implements View.OnClickListener {
    public final OSQuickLoginActivity activity;

    public AccountDropdownClickListener(OSQuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.accountPopup.isShowing()) {
            activity.accountPopup.dismiss();
        } else {
            activity.userList = AccountUtils.getQuickLoginRecords();
            // With one record or none there is nothing else to choose, so the popup stays closed.
            if (activity.userList.size() > 1) {
                if (activity.accountAdapter == null) {
                    // 第一个参数：当前环境类
                    // 二参默认显示的账号
                    activity.accountAdapter = new AccountAdapter(activity.currentActivity, activity.currentUser);
                    activity.accountAdapter.popupWindow = activity.accountPopup;
                    // 可选择的账号中去掉当前显示的账号
                    List userList = activity.userList;
                    UserInfo selectedUser = activity.accountAdapter.selectedUser;
                    if (selectedUser != null) {
                        // Removes the shown user from the freshly loaded list, which also becomes
                        // the adapter's list: with three records, the popup offers two. Removal
                        // uses UserInfo equals, so a user that matches no record leaves the list
                        // whole.
                        userList.remove(selectedUser);
                    }
                    activity.accountAdapter.accountList = userList;
                    activity.accountList.setAdapter(activity.accountAdapter);
                } else {
                    // 设置当前应该显示的用户
                    UserInfo currentUser = activity.currentUser;
                    activity.accountAdapter.selectedUser = currentUser;
                    // 设置可选择的账号
                    List userList = activity.userList;
                    if (currentUser != null) {
                        userList.remove(currentUser);
                    }
                    activity.accountAdapter.accountList = userList;
                    // 刷新数据
                    activity.accountAdapter.notifyDataSetChanged();
                }
                // The width is copied from the account field so the popup lines up under it;
                // update applies the settings to the shown window.
                activity.accountPopup.setWidth(activity.accountLayout.getWidth());
                activity.accountPopup.setFocusable(true);
                activity.accountPopup.showAsDropDown(activity.accountLayout);
                activity.accountPopup.update();
            }
        }
    }
}
