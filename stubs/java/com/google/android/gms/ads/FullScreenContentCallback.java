/* Stand-in for Google Mobile Ads' FullScreenContentCallback (com.google.android.gms.ads): a full-screen ad's events. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
