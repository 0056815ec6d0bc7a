/*
 * Splash screen activity that fetches a full-screen splash ad for the id in the `SPLASH_ID` extra
 * and finishes itself once the ad ends. It also finishes when no ad is returned, when an exception
 * is thrown, or when a timer fires. The `canJump` handshake between `onPause`, `onResume` and
 * `next()` holds back finishing while the user is away from the screen. It sets the shared
 * full-screen flag while visible, so other full-screen ads see that something is showing.
 */
package com.common.ads.tencent;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.common.ads.FullScreenAds;
import com.common.ads.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class TencentSplashActivity extends Activity implements SplashADListener {
    private static final String TAG = "TencentSplash";
    protected SplashAD splashAD;
    private ViewGroup container;
    private String splashId;
    /**
     * Cleared in `onPause` and set in `onResume`. It decides whether `next()` finishes the
     * activity now or only arms it.
     */
    public boolean canJump = false;
    private Integer fetchDelay = 3000;
    /**
     * Set by every ad callback, including `onNoAD` and dismissal. The timeout timers test it.
     */
    private boolean isLoaded = false;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_tx);
        container = findViewById(R.id.splash_container);
        splashId = getIntent().getStringExtra("SPLASH_ID");
        // Without an id no fetch starts, so the 5000 ms timer always closes the screen.
        if (splashId == null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isLoading && !isLoaded)
                        toNextActivity();
                }
            }, 5000);

        } else {
            fetchSplashAD(splashId);
        }

    }

    /**
     * 拉取开屏广告。
     *
     * @param splashID 广告位id
     */
    protected void fetchSplashAD(String splashID) {
        // `isLoading` is never cleared, so each activity fetches at most once.
        if (isLoading)
            return;
        isLoading = true;
        // Fallback timer: if no ad callback has arrived within 15000 ms, the screen closes.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLoaded)
                    toNextActivity();
            }
        }, 15000);
        try {
            splashAD = new SplashAD(this, splashID, this, fetchDelay);
            splashAD.setDeveloperLogo(getIntent().getIntExtra("developer_logo", 0));
            splashAD.fetchFullScreenAndShowIn(container);
        } catch (Exception e) {
            Log.e("----------", "error", e);
            e.printStackTrace();
            toNextActivity();
        }
    }
    private void reportBiddingResult(SplashAD ad) {
        if(DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_LOSS) {
            // 竞败上报，ecpm / 渠道 id 为示例值
            ad.sendLossNotification(100, 1, "WinAdnID");
        } else if(DemoUtil.isReportBiddingLoss() == DemoUtil.REPORT_BIDDING_WIN) {
            // 竞胜上报，ecpm 为示例值
            ad.sendWinNotification(200);
        }
    }

    @Override
    public void onADDismissed() {
        isLoaded = true;
        Log.d(TAG, "onADDismissed");
        // Goes through `next()`, so finishing waits for the user to return if the screen is
        // paused.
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
        toNextActivity();

    }

    /**
     * 设置一个变量来控制当前开屏页面是否可以跳转，当开屏广告为普链类广告时，点击会打开一个广告落地页，此时开发者还不能打开自己的App主页。当从广告落地页返回以后，
     * 才可以跳转到开发者自己的App主页；当开屏广告是App类广告时只会下载App。
     */
    private void next() {
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    boolean isFinish = false;

    /**
     * `isFinish` makes closing happen once, even though timers and callbacks can each call this.
     */
    private void toNextActivity() {
        if (isFinish)
            return;
        isFinish = true;
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FullScreenAds.setFullScreenAdsShowing(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FullScreenAds.setFullScreenAdsShowing(true);
        FullScreenAds.setFullScreenAdsShowing(false);
    }

    @Override
    protected void onPause() {
        FullScreenAds.setFullScreenAdsShowing(true);
        super.onPause();
        // Trace: the screen pauses so `canJump` becomes false, then the ad is dismissed so
        // `next()` sets it to true, then `onResume` sees true and `next()` finishes the activity.
        this.canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.canJump) {
            this.next();
        }

        this.canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed, so they cannot leave the splash screen through
        // this path.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
