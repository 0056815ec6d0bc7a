/* Stand-in for Tencent's GDT ad SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/**
 * A splash ad: fetched, it fills the container with a solid block with the word AD, reports
 * loaded, present and exposure, and is dismissed SHOW_MS later; an empty placement gets onNoAD.
 */
public class SplashAD {
    public static final long SHOW_MS = 3000;
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private int developerLogo;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setDeveloperLogo(int developerLogo) {
        this.developerLogo = developerLogo;
    }

    public void fetchFullScreenAndShowIn(final ViewGroup container) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onNoAD(new AdError("invalid posId"));
                    return;
                }
                // The expire timestamp is always 30 minutes past now in this stub, not a value
                // from the ad.
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
                TextView adView = new TextView(context);
                adView.setText("AD");
                adView.setGravity(Gravity.CENTER);
                adView.setTextColor(Color.WHITE);
                adView.setBackgroundColor(Color.rgb(106, 27, 154));
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                listener.onADExposure();
                // No onADTick countdown is ever sent here, unlike GDT; dismissal comes once,
                // SHOW_MS after showing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADDismissed();
                    }
                }, SHOW_MS);
            }
        });
    }

    public void sendWinNotification(int price) {
        // This stub only logs the price, with no report sent.
        Log.d("SplashAD", "win " + price);
    }

    public void sendLossNotification(int price, int reason, String winAdnId) {
        Log.d("SplashAD", "loss " + price + " " + reason + " " + winAdnId);
    }
}
