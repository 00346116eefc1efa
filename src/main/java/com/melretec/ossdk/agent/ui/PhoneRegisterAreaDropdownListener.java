/*
 * Click handler that shows the phone registration area code popup under the phone number row.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

public final class PhoneRegisterAreaDropdownListener implements View.OnClickListener {
    public final OSPhoneRegisterActivity activity;
    public PhoneRegisterAreaDropdownListener(OSPhoneRegisterActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // The width is reset before each show so the popup always lines up with the row's current
        // size.
        activity.areaCodePopup.setWidth(activity.phoneNumLayout.getWidth());
        activity.areaCodePopup.showAsDropDown(activity.phoneNumLayout);
        activity.areaCodePopup.update();
    }
}
