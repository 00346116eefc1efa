/*
 * Handles a click on one area-code row: when the picker has a listener, it passes the row's code
 * to it and dismisses the picker's popup; with no listener the click does nothing.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;

import com.melretec.ossdk.agent.manager.AreaCode;

public final class AreaCodeClickListener implements View.OnClickListener {
    public final AreaCodeAdapter picker;
    public final AreaCode        areaCode;

    public AreaCodeClickListener(AreaCodeAdapter picker, AreaCode areaCode) {
        this.picker = picker;
        this.areaCode = areaCode;
    }

    @Override
    public final void onClick(View v) {
        PhoneSelectListener listener = picker.listener;
        if (listener != null) {
            String title;
            title = areaCode.name;
            listener.onAreaCodeSelected(areaCode.code);
            picker.popup.dismiss();
        }
    }
}
