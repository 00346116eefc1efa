/*
 * The object the float-menu page reaches as window.OSJs; it knows the activity and the dialog that
 * hold the page.
 */
package com.melretec.ossdk.agent.js;

import android.app.Activity;

import com.melretec.ossdk.agent.widget.WebDialog;

public final class OSJs {
    public Activity context;
    public WebDialog dialog;

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setDialog(WebDialog dialog) {
        this.dialog = dialog;
    }
}
