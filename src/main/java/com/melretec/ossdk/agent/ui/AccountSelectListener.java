/*
 * Fills the email login form from the account tapped in the saved-account popup. It copies the
 * stored email and password into the two fields, then closes the popup.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melretec.ossdk.agent.model.UserInfo;

/**
 * 选择账号下拉中邮箱
 * 1.判断邮箱列表是否为空
 * 2.得到列表选中的邮箱和密码
 * 3.修改当前选中邮箱和密码
 * 4.关闭下拉邮箱展示
 */
public final class AccountSelectListener implements AdapterView.OnItemClickListener {

    public final OSEmailLoginActivity activity;

    public AccountSelectListener(OSEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The guard checks the list view, while the entry is read from accountList by position. A
        // null entry leaves the form and the popup untouched.
        if (activity.accountListView == null) {
            return;
        }
        UserInfo userInfo = (UserInfo) activity.accountList.get(position);
        if (userInfo == null) {
            return;
        }
        // 邮箱账号
        String email = userInfo.getEmail();
        activity.accountEditText.setText(email);
        // 密码
        String password = userInfo.getPassword();
        activity.passwordEditText.setText(password);
        activity.accountPopupWindow.dismiss();
    }
}
