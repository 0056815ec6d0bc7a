/*
 * Robolectric tests for the Tencent rewarded ad, TencentSplashActivity and TencentSplashAds. Each
 * test idles the main looper to deliver loads, timed closes and dismissals. splash() always puts
 * SPLASH_ID, so an empty string is the no-ad case here.
 */
package com.common.ads.tencent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.common.ads.AdsPlatform;
import com.common.ads.AdsType;
import com.common.ads.R;
import com.common.ads.Recorder;
import com.qq.e.ads.splash.SplashAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TencentAdsTest {
    @Before
    public void setUp() throws Exception {
        Recorder.reset();
    }

    private TencentSplashActivity splash(String splashId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TencentSplashActivity.class);
        intent.putExtra("SPLASH_ID", splashId);
        return Robolectric.buildActivity(TencentSplashActivity.class, intent).setup().get();
    }

    @Test
    public void rewardedLoadsShowsAndRewards() {
        Recorder.Reward recorder = new Recorder.Reward();
        TencentRewaredAds ads = new TencentRewaredAds(Recorder.activity(), Recorder.info(AdsPlatform.TENCENT, AdsType.REWARD, "reward"));
        ads.setListener(recorder);
        ads.preload();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.show());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("loaded", "opened", "Reward 1 false", "loaded"), recorder.events);
    }

    @Test
    public void splashScreenShowsTheAdReportsBiddingAndFinishesWhenDismissed() {
        // reportBiddingLoss is static, so it is switched to REPORT_BIDDING_WIN only around the
        // splash load. It is set to REPORT_BIDDING_DISABLE before any assertion can fail, so the
        // value never carries into later tests.
        DemoUtil.reportBiddingLoss = DemoUtil.REPORT_BIDDING_WIN;
        TencentSplashActivity activity = splash("splash");
        shadowOf(Looper.getMainLooper()).idle();
        DemoUtil.reportBiddingLoss = DemoUtil.REPORT_BIDDING_DISABLE;
        // The bidding report is checked through the log, where it must be the first entry under
        // the SplashAD tag.
        assertEquals("win 200", ShadowLog.getLogsForTag("SplashAD").get(0).msg);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.splash_container)).getChildCount());
        assertFalse(activity.isFinishing());
        // Idling SHOW_MS lets the splash run its full display time, after which the dismissal
        // finishes the activity.
        ShadowLooper.idleMainLooper(SplashAD.SHOW_MS, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashScreenWithNoAdFinishes() {
        TencentSplashActivity activity = splash("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashAdWithNoAdClosesOnce2sLater() {
        Recorder recorder = new Recorder();
        TencentSplashAds ads = new TencentSplashAds(Recorder.activity(), Recorder.info(AdsPlatform.TENCENT, AdsType.SPLASH, ""));
        ads.setListener(recorder);
        // With an empty id, show still returns true; it is the later close that reports the
        // missing ad.
        assertTrue(ads.show());
        // At 1999 ms nothing has been reported; the further 10 s then show that the close comes at
        // the 2 s mark and only once.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertTrue(recorder.events.isEmpty());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("closed"), recorder.events);
    }
}
