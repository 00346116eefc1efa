/*
 * Stand-in for Huawei Mobile Services' HuaweiMobileServicesUtil (com.huawei.hms, served only by
 * Huawei's own repository). There are no HMS services here to register the application with.
 */
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    public static void setApplication(Application application) {
    }
}
