/*
 * Opens or closes the saved-account popup on the email login screen. Opening hides the soft
 * keyboard and reloads the account list from AccountUtils. It builds the adapter on the first open
 * and later hands it the reloaded list. It then sizes the popup to the account row and shows it
 * below that row.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melretec.ossdk.agent.model.UserInfo;

import java.util.List;

import account.list.AccountAdapter;
import app.login.AccountUtils;

/**
 * 账号下拉选择邮箱
 * 1.判断当前下拉按钮展示状态: 显示时-隐藏当前的列表; 隐藏时-显示邮箱列表
 * 2.展示邮箱列表
 */
public final class EmailAccountDropdownClickListener implements View.OnClickListener {

    public final OSEmailLoginActivity activity;

    public EmailAccountDropdownClickListener(OSEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A tap while the popup is showing only closes it, without reloading anything.
        if (activity.accountPopupWindow.isShowing()) {
            activity.accountPopupWindow.dismiss();
        } else {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden using the decor view's window token; if the service is
            // missing, this step is skipped.
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
            // accountList is replaced on each open. With an empty list, nothing is shown and the
            // popup stays closed.
            activity.accountList = AccountUtils.getUserList();
            if (activity.accountList.size() > 0) {
                // On the first open, the adapter receives the popup and the list minus
                // adapter.selectedUser. Later opens give the existing adapter the reloaded list,
                // which the tap handler reads by position, and notify it.
                if (activity.accountAdapter == null) {
                    activity.accountAdapter = new AccountAdapter(activity.currentActivity);
                    AccountAdapter adapter = activity.accountAdapter;
                    adapter.popupWindow = activity.accountPopupWindow;
                    // 下拉列表中不显示当前选中的账号
                    List list = activity.accountList;
                    UserInfo selectedUser = adapter.selectedUser;
                    if (selectedUser != null) {
                        // list is the same object as accountList, so the removal also changes the
                        // activity's list.
                        list.remove(selectedUser);
                    }
                    adapter.accountList = list;
                    activity.accountListView.setAdapter(activity.accountAdapter);
                } else {
                    activity.accountAdapter.accountList = activity.accountList;
                    activity.accountAdapter.notifyDataSetChanged();
                }
                // The width is copied from accountLayout on every open, so the popup matches the
                // row's current width. Focusable lets the popup receive touches and the back key.
                activity.accountPopupWindow.setWidth(activity.accountLayout.getWidth());
                activity.accountPopupWindow.setFocusable(true);
                activity.accountPopupWindow.showAsDropDown(activity.accountLayout);
                activity.accountPopupWindow.update();
            }
        }
    }
}
