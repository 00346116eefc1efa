/*
 * Applies the row picked in OSQuickLoginActivity's account popup. It stores the chosen UserInfo as
 * currentUser, shows a matching icon and text in accountText, and closes the popup.
 */
package com.melretec.ossdk.agent.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.ResourceLib;

public final class AccountItemClickListener implements AdapterView.OnItemClickListener {

    public final OSQuickLoginActivity activity;

    public AccountItemClickListener(OSQuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When accountList is null, nothing changes and the popup stays open.
        if (activity.accountList == null) {
            return;
        }
        activity.currentUser = (UserInfo) activity.userList.get(position);
        if (activity.currentUser != null) {
            Drawable drawable;
            // Tag 0 selects the email icon; any other tag selects the phone icon.
            if (activity.currentUser.getTag() == 0) {
                drawable = activity.getResources().getDrawable(ResourceLib.getDrawableId("fyos_icon_email"));
            } else {
                drawable = activity.getResources().getDrawable(ResourceLib.getDrawableId("fyos_phone"));
            }
            // setCompoundDrawables does not size the drawable, so bounds are set first, here to
            // the drawable's minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.accountText.setCompoundDrawables(drawable, null, null, null);
        }
        // Tag 0 shows the email, and tag 1 shows the area code followed by the phone number. Any
        // other tag keeps the previous text while the icon still changes.
        if (activity.currentUser.getTag() == 0) {
            activity.accountText.setText(activity.currentUser.getEmail());
        } else if (activity.currentUser.getTag() == 1) {
            activity.accountText.setText(activity.currentUser.getAreaCode() + activity.currentUser.getPhoneNum());
        }
        activity.accountPopup.dismiss();
    }
}
