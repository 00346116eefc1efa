/*
 * The permission indirection the shell's screens call: a subclass (MySupport) forwards each call
 * to the platform's compat helpers. The defaults here ask the platform directly.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;

public class JHV4 {
    protected int JHCheckSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public boolean JHShouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public void JHRequestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
