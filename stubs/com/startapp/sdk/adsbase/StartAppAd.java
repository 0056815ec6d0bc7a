/* Stand-in for the Start.io SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * A full-screen ad. A load answers on the main looper; shown, it reports displayed and,
 * CLOSE_AFTER_MS later, for a video its completion, then hidden. Not loaded, or over a finishing
 * activity, it is not displayed.
 */
public class StartAppAd extends Ad {
    public static final long CLOSE_AFTER_MS = 2000;
    public static boolean autoInterstitialEnabled = true;
    static AutoInterstitialPreferences autoInterstitialPreferences;
    private final Context context;
    private AdMode mode;
    private boolean loaded = false;
    private VideoListener videoListener;

    public enum AdMode {
        VIDEO
    }

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
        autoInterstitialPreferences = preferences;
    }

    public static void disableAutoInterstitial() {
        // This stub only sets the flag, and it never shows automatic interstitials in any case.
        autoInterstitialEnabled = false;
    }

    public void loadAd(AdEventListener listener) {
        loadAd(null, listener);
    }

    public void loadAd(AdMode mode, final AdEventListener listener) {
        this.mode = mode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = StartAppSDK.isReady();
                if (loaded) {
                    listener.onReceiveAd(StartAppAd.this);
                } else {
                    errorMessage = "SDK not initialized";
                    listener.onFailedToReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public boolean showAd(final AdDisplayListener listener) {
        if (!loaded || (context instanceof Activity && ((Activity) context).isFinishing())) {
            listener.adNotDisplayed(this);
            return false;
        }
        loaded = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.adDisplayed(StartAppAd.this);
            }
        });
        // Hiding comes by itself CLOSE_AFTER_MS after show here rather than when the user closes
        // the ad, and adClicked is never called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mode == AdMode.VIDEO && videoListener != null) {
                    videoListener.onVideoCompleted();
                }
                listener.adHidden(StartAppAd.this);
            }
        }, CLOSE_AFTER_MS);
        return true;
    }
}
