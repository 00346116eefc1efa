/* Stand-in for Huawei In-App Purchases' Iap (com.huawei.hms.iap): hands out the IapClient. */
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient(activity);
    }
}
