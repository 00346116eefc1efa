/*
 * Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms:play-services-ads, not served
 * by Maven Central). There is no ad network here to start.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
