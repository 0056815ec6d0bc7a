/* Stand-in for the Google Mobile Ads SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** A loaded rewarded ad; shown, it reports shown and, CLOSE_AFTER_MS later, a reward of 1 and dismissed; over a finishing activity it fails to show. */
public class RewardedAd {
    public static final long CLOSE_AFTER_MS = 2000;
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
        final boolean valid = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    loadCallback.onAdLoaded(new RewardedAd());
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError("Invalid ad unit id"));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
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
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every show earns a reward of amount 1 in this stub, just before the timed
                // dismissal, whereas in the Google SDK the amount comes from the ad unit and the
                // reward only once the user has watched enough.
                rewardListener.onUserEarnedReward(new RewardItem(1));
                if (shown != null) shown.onAdDismissedFullScreenContent();
            }
        }, CLOSE_AFTER_MS);
    }
}
