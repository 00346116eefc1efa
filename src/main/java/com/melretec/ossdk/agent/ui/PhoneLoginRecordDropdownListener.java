/*
 * Toggles a dropdown of saved phone login records under the phone number row. A click while the
 * popup is showing closes it. Otherwise the keyboard is hidden, the records are reloaded, and a
 * new popup is built from them and shown.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.widget.PhoneNumberPopupWindow;

import app.login.AccountUtils;

public final class PhoneLoginRecordDropdownListener implements View.OnClickListener {
    public final OSPhoneLoginActivity activity;
    public PhoneLoginRecordDropdownListener(OSPhoneLoginActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // A second click acts as a close. This requires phoneRecordPopup to be non-null before
        // the first click.
        if (activity.phoneRecordPopup.isShowing()) {
            activity.phoneRecordPopup.dismiss();
            return;
        }
        // Hides the soft keyboard first so it does not cover the dropdown.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        // Records are reloaded on each open, so entries saved since the last open appear.
        activity.phoneRecords = AccountUtils.getPhoneLoginRecords();
        // With no saved records, nothing is shown and the previous popup object is kept.
        if (!activity.phoneRecords.isEmpty()) {
            View popupView = LayoutInflater.from(activity.currentActivity).inflate(ResourceLib.getLayoutId("fyos_pop_area_code"), null);
            // The activity is passed in two constructor slots.
            activity.phoneRecordPopup = new PhoneNumberPopupWindow(
                    popupView,
                    activity.phoneRecords,
                    activity,
                    activity);
            activity.phoneRecordPopup.setWidth(activity.phoneNumLayout.getWidth());
            // Making the popup focusable lets it take touches while it is open.
            activity.phoneRecordPopup.setFocusable(true);
            activity.phoneRecordPopup.showAsDropDown(activity.phoneNumLayout);
            activity.phoneRecordPopup.update();
        }
    }
}
