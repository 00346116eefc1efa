/*
 * Stand-in for Google Mobile Ads' ServerSideVerificationOptions (com.google.android.gms.ads.rewarded):
 * the data a rewarded ad passes to the reward callback on the app's server. No ad network calls
 * the app's server here, so nothing is sent.
 */
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {
    private ServerSideVerificationOptions() {
    }

    public static final class Builder {
        public Builder setCustomData(String customData) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
