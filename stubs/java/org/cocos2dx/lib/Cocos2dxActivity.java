/*
 * Stand-in for the cocos2d-x engine's game activity (org.cocos2dx.lib.Cocos2dxActivity), which is
 * not part of the project and not served by any registry. A plain Activity: no GL view and no
 * native library; it keeps the current activity for getContext() and gives the engine callbacks
 * that SdkBase overrides.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;

    /** The current engine activity; set in onCreate. */
    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        sContext = this;
    }

    /** Engine callback when its text-edit box loses focus; nothing to do without the engine. */
    public void editBoxLoseFocus() {
    }

    /** Engine callback to show a message box. */
    public void showDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).show();
    }
}
