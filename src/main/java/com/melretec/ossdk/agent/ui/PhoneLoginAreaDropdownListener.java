/*
 * Click handler that opens the activity's area code popup under the phone number row.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

public final class PhoneLoginAreaDropdownListener implements View.OnClickListener {
    public final OSPhoneLoginActivity activity;
    public PhoneLoginAreaDropdownListener(OSPhoneLoginActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // The width is set on every click, so the popup matches the row's current width.
        activity.areaCodePopup.setWidth(activity.phoneNumLayout.getWidth());
        activity.areaCodePopup.showAsDropDown(activity.phoneNumLayout);
        activity.areaCodePopup.update();
    }
}
