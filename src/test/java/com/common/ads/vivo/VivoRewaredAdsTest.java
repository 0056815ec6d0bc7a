/*
 * Checks VivoRewaredAds from load through reward to reload. It also checks that FullScreenAds
 * marks a full-screen ad as showing while the video is open and clears the mark after the close.
 */
package com.common.ads.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.ads.AdsPlatform;
import com.common.ads.AdsType;
import com.common.ads.FullScreenAds;
import com.common.ads.Recorder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VivoRewaredAdsTest {
    @Before
    public void setUp() throws Exception {
        Recorder.reset();
    }

    @Test
    public void rewardedLoadsShowsAndRewards() {
        Recorder.Reward recorder = new Recorder.Reward();
        VivoRewaredAds ads = new VivoRewaredAds(Recorder.activity(), Recorder.info(AdsPlatform.VIVO, AdsType.REWARD, "reward"));
        ads.setListener(recorder);
        // No looper turn has run yet, so nothing has loaded and show returns false; the idle that
        // follows delivers the load.
        assertFalse(ads.show());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.show());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FullScreenAds.isFullScreenAdsShowing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(FullScreenAds.isFullScreenAdsShowing());
        assertEquals(Arrays.asList("loaded", "opened", "Reward 1 false", "loaded"), recorder.events);
    }
}
