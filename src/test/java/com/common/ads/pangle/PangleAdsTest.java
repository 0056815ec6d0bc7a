/*
 * Robolectric tests for the Pangle rewarded ad and PangleSplashActivity. In both, the TTAdNative
 * class answers every load on the main looper, so each test idles the looper before it checks
 * results. Recorder.reset runs before every test. The rewarded test reads its events from a
 * Recorder.Reward listener, and the splash tests start the activity through splash() with a chosen
 * SPLASH_ID.
 */
package com.common.ads.pangle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.common.ads.AdsPlatform;
import com.common.ads.AdsType;
import com.common.ads.R;
import com.common.ads.Recorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PangleAdsTest {
    @Before
    public void setUp() throws Exception {
        Recorder.reset();
    }

    private PangleSplashActivity splash(String splashId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PangleSplashActivity.class);
        // A null id leaves the extra out altogether rather than storing a null value, which is the
        // case errorFinishesAndNoSplashIdFinishesAfter5s checks.
        if (splashId != null) intent.putExtra("SPLASH_ID", splashId);
        return Robolectric.buildActivity(PangleSplashActivity.class, intent).setup().get();
    }

    @Test
    public void rewardedLoadsShowsAndRewards() {
        Recorder.Reward recorder = new Recorder.Reward();
        PangleRewaredAds ads = new PangleRewaredAds(Recorder.activity(), Recorder.info(AdsPlatform.PANGLE, AdsType.REWARD, "reward"));
        ads.setListener(recorder);
        ads.preload();
        // The load is only posted; this idle delivers it, so show finds a loaded ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.show());
        // Idling three seconds lets the show, the reward and the close all run; the trailing
        // loaded event means a new ad was loaded after the close.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("loaded", "opened", "Reward 1 false", "loaded"), recorder.events);
    }

    @Test
    public void splashShowsSlotSizedForOrientationAndSkipFinishes() {
        int[][] sizes = {{1080, 1920}, {1920, 1080}};
        String[] qualifiers = {"port", "land"};
        for (int i = 0; i < 2; i++) {
            RuntimeEnvironment.setQualifiers(qualifiers[i]);
            PangleSplashActivity activity = splash("splash");
            shadowOf(Looper.getMainLooper()).idle();
            View ad = ((ViewGroup) activity.findViewById(R.id.splash_container)).getChildAt(0);
            assertEquals(sizes[i][0], ad.getLayoutParams().width);
            assertEquals(sizes[i][1], ad.getLayoutParams().height);
            assertFalse(activity.isFinishing());
            ad.performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void errorFinishesAndNoSplashIdFinishesAfter5s() {
        // An empty id makes TTAdNative answer with an error, and one idle is enough for the
        // activity to finish.
        PangleSplashActivity failed = splash("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed.isFinishing());

        PangleSplashActivity none = splash(null);
        // Without any id the activity is still running at 4 s and finishes only once 5 s in all
        // have passed.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(none.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(none.isFinishing());
    }
}
