/*
 * Stand-in for Google Mobile Ads' RewardedAd (com.google.android.gms.ads.rewarded), not served by
 * Maven Central. There is no ad network here: an ad for any non-empty unit id loads; shown, it is
 * a plain dialog over the activity where the watcher closes it early (dismissed, no reward) or
 * watches it to the end (the reward listener hears a RewardItem, then dismissed); over a finishing
 * activity it fails to show. Callbacks run on the main looper, as with the real SDK.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit ID"));
            } else {
                loadCallback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** No ad network calls the app's server here, so the options are not used. */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    /** Shows the ad: showed, then dismissed once the watcher closes it early or has watched it to the end. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (activity.isFinishing()) {
            MAIN.post(() -> fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                    new AdError(3, "The ad can not be shown when app is not in foreground.")));
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Rewarded ad " + adUnitId)
                .setNegativeButton("Close", null)
                .setPositiveButton("Watched to the end", (dialog, which) -> rewardListener.onUserEarnedReward(new RewardItem() {
                }))
                .setOnDismissListener(dialog -> {
                    if (fullScreenContentCallback != null) {
                        fullScreenContentCallback.onAdDismissedFullScreenContent();
                    }
                })
                .show();
        MAIN.post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
            }
        });
    }
}
