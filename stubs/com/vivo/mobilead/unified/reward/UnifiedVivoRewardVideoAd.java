/* Stand-in for the vivo ad SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A rewarded video. A load answers on the main looper; shown, it reports shown and,
 * CLOSE_AFTER_MS later, the reward and closed.
 */
public class UnifiedVivoRewardVideoAd {
    public static final long CLOSE_AFTER_MS = 2000;
    private final String posId;
    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Activity activity, String posId, UnifiedVivoRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onAdFailed(new VivoAdError("invalid posId"));
                } else {
                    listener.onAdReady();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every show ends in onRewardVerify and then onAdClose after CLOSE_AFTER_MS in
                // this stub, whatever the activity; the vivo SDK verifies the reward only after
                // enough of the video plays.
                listener.onRewardVerify();
                listener.onAdClose();
            }
        }, CLOSE_AFTER_MS);
    }
}
