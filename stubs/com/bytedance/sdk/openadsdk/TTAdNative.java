/* Stand-in for the Pangle SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Loads ads; each load answers on the main looper, with an error when the code id is null or empty. */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    /**
     * This stub ignores timeout, never calls onTimeout and makes no request, unlike the Pangle
     * SDK, which fetches the ad over the network within the timeout.
     */
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(adSlot.codeId)) {
                    listener.onError(40006, "invalid code id");
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(context, adSlot.width, adSlot.height));
                }
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(adSlot.codeId)) {
                    listener.onError(40006, "invalid code id");
                } else {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                }
            }
        });
    }

    private static boolean isEmpty(String codeId) {
        return codeId == null || codeId.isEmpty();
    }
}
