/*
 * Handles a click on one area-code row: when the adapter has a listener, it passes the row's code
 * to it and dismisses the adapter's popup; with no listener the click does nothing.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;

import com.melretec.ossdk.agent.manager.AreaCode;

public final class AreaCodeClickListener implements View.OnClickListener {
    public final AreaCodeAdapter adapter;
    public final AreaCode        areaCode;

    public AreaCodeClickListener(AreaCodeAdapter adapter, AreaCode areaCode) {
        this.adapter = adapter;
        this.areaCode = areaCode;
    }

    @Override
    public final void onClick(View v) {
        PhoneSelectListener listener = adapter.listener;
        if (listener != null) {
            listener.onAreaCodeSelected(areaCode.code);
            adapter.popup.dismiss();
        }
    }
}
