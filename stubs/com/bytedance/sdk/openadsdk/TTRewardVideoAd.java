/* Stand-in for the Pangle SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A loaded rewarded video; shown, it reports shown and, CLOSE_AFTER_MS later, a reward of 1 and closed. */
public class TTRewardVideoAd {
    public static final long CLOSE_AFTER_MS = 2000;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdClose();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored, rewardVerify is always true and no video screen opens, whereas the
     * Pangle SDK plays the video in its own screen.
     */
    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener shown = listener;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                shown.onAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shown.onRewardVerify(true, 1, "Reward");
                shown.onAdClose();
            }
        }, CLOSE_AFTER_MS);
    }
}
