/* Stand-in for Tencent's GDT ad SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/**
 * A rewarded video. A load answers on the main looper; shown, it reports shown and,
 * CLOSE_AFTER_MS later, a reward and closed.
 */
public class RewardVideoAD {
    public static final long CLOSE_AFTER_MS = 2000;
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onError(new AdError("invalid posId"));
                } else {
                    listener.onADLoad();
                }
            }
        });
    }

    public void showAD(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every show ends in onReward and then onADClose after CLOSE_AFTER_MS in this
                // stub, whatever the activity; GDT rewards only once the video has played long
                // enough.
                listener.onReward();
                listener.onADClose();
            }
        }, CLOSE_AFTER_MS);
    }
}
