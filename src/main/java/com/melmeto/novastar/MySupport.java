/*
 * Supplies the runtime-permission hooks that JHV4 declares by forwarding each one directly to the
 * AndroidX compat helpers. Permission checks, rationale queries and permission requests therefore
 * go through ContextCompat and ActivityCompat.
 */
package com.melmeto.novastar;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.cocos2dx.lua.JHV4;

public class MySupport extends JHV4 {
    @Override
    protected int JHCheckSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    @Override
    public boolean JHShouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    @Override
    public void JHRequestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The user's answer arrives later in the activity's onRequestPermissionsResult, tagged
        // with this same request code.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
