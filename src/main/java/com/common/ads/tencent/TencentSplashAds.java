/*
 * Shows a full-screen splash ad inside the host activity and drives it through the shared ad
 * interface. The ad id comes from `info.getValue()`. `preload()` or `show()` starts a single fetch
 * that replaces the host's content view with the splash layout. When the ad is dismissed, no ad
 * arrives, fetching throws, or a timer fires, `toNextActivity()` reports `onAdsClosed` to the
 * listener once instead of finishing the activity.
 */
package com.common.ads.tencent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.common.ads.AILINAds;
import com.common.ads.AdsType;
import com.common.ads.R;
import com.common.ads.util.AdsInfoBean;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class TencentSplashAds extends AILINAds implements SplashADListener {
    private static final String TAG = "TencentSplashAds";
    protected SplashAD splashAD;
    private ViewGroup container;
    private String splashId;
    private boolean isLoaded = false;
    private boolean isLoading = false;
    private Integer fetchDelay = 3000;
    boolean isFinish = false;

    public TencentSplashAds(Activity activity, AdsInfoBean info) {
        super(activity, info);
        this.splashId = info.getValue();
    }

    /**
     * 拉取开屏广告。
     *
     * @param splashID 广告位id
     */
    protected void fetchSplashAD(String splashID) {
        if (isLoading)
            return;
        isLoading = true;
        // Replaces the host activity's whole content view, so this fetch must run on that
        // activity's UI thread.
        contextActivry.setContentView(R.layout.activity_splash_tx);
        container = contextActivry.findViewById(R.id.splash_container);
        // Watchdog: if no ad callback has arrived within 9000 ms, the splash is reported as
        // closed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLoaded)
                    toNextActivity();
            }
        }, 9000);
        try {
            splashAD = new SplashAD(contextActivry, splashID, this, fetchDelay);
            splashAD.setDeveloperLogo(contextActivry.getIntent().getIntExtra("developer_logo", 0));
            splashAD.fetchFullScreenAndShowIn(container);
        } catch (Exception e) {
            Log.e("----------", "error", e);
            e.printStackTrace();
            toNextActivity();
        }
    }

    private void reportBiddingResult(SplashAD ad) {
        if (DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_LOSS) {
            // 竞败上报，ecpm / 渠道 id 为示例值
            ad.sendLossNotification(100, 1, "WinAdnID");
        } else if (DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_WIN) {
            // 竞胜上报，ecpm 为示例值
            ad.sendWinNotification(200);
        }
    }

    @Override
    public void onADDismissed() {
        isLoaded = true;
        Log.d(TAG, "onADDismissed");
        next();
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        isLoaded = true;
        reportBiddingResult(splashAD);
    }

    @Override
    public void onADPresent() {
        isLoaded = true;
        Log.d(TAG, "onADPresent");
    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "SplashADExposure");
    }

    @Override
    public void onADClicked() {
        Log.d(TAG, "onADClicked");
    }

    @Override
    public void onNoAD(AdError error) {
        isLoaded = true;
        Log.d(TAG, "onNoAD:" + error.getErrorMsg());
        // After a no-ad result, the close is reported 2000 ms later instead of at once.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toNextActivity();
            }
        }, 2000);
    }

    /**
     * Closes straight away, without the `canJump` handshake that the activity version uses.
     */
    private void next() {
        toNextActivity();
    }


    /**
     * `isFinish` ensures the listener hears `onAdsClosed` only once, whichever path gets here
     * first.
     */
    private void toNextActivity() {
        if (isFinish)
            return;
        isFinish = true;

        if (listener != null)
            listener.onAdsClosed(this);
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.SPLASH;
    }

    @Override
    public void preload() {
        // Fetches only until a callback sets `isLoaded`. Repeat calls made during a fetch are
        // ignored by the `isLoading` guard, which is never cleared.
        if (!isLoaded)
            fetchSplashAD(splashId);
    }

    @Override
    public boolean show() {
        // Returns true, even when the fetch has only just started, unless the splash has already
        // ended. The ad shows itself once it arrives.
        if (!isLoaded) {
            preload();
        }
        return !isFinish;
    }

    @Override
    public void destroy() {

    }
}
