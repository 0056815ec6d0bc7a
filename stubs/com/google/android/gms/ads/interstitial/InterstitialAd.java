/* Stand-in for the Google Mobile Ads SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** A loaded interstitial; shown, it reports shown and, CLOSE_AFTER_MS later, dismissed; over a finishing activity it fails to show. */
public class InterstitialAd {
    public static final long CLOSE_AFTER_MS = 2000;
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        // Any non-empty unit id loads in this stub, and no network request is made.
        final boolean valid = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    loadCallback.onAdLoaded(new InterstitialAd());
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError("Invalid ad unit id"));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback shown = callback;
        Handler handler = new Handler(Looper.getMainLooper());
        if (activity == null || activity.isFinishing()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (shown != null) shown.onAdFailedToShowFullScreenContent(new AdError("The activity is not available"));
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shown != null) shown.onAdShowedFullScreenContent();
            }
        });
        // Dismissal comes by itself CLOSE_AFTER_MS after show in this stub, while the Google SDK
        // reports it only when the user closes the ad.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shown != null) shown.onAdDismissedFullScreenContent();
            }
        }, CLOSE_AFTER_MS);
    }
}
