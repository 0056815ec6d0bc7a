/*
 * Drives the REWARD adapter end to end through AdsSetUp and AdsManager under Robolectric. It
 * checks that setup is idempotent, that the configuration in the assets loads and rewards, and
 * that with no configuration show() still ends with a reward followed by closed after 50 ms.
 */
package com.common.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.common.ads.util.AdsSetUp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RewaredAdsAdapterTest {
    @Before
    public void setUp() throws Exception {
        // Clears the singletons so that an adapter or config from an earlier test cannot leak in.
        Recorder.reset();
    }

    @Test
    public void shippedRewardAdsReachTheRewardListener() {
        Activity activity = Recorder.activity();
        AdsSetUp.getInstance().setMainActivity(activity);
        // Reads the ads_config.json asset; the assertions below rely on it holding a REWARD entry
        // that loads.
        AdsSetUp.getInstance().initAds(null);
        AdsManager.getInstance(activity).setup(AdsType.REWARD.value);
        AdsAdapter adapter = AdsManager.getInstance(activity).getAds(AdsType.REWARD);
        // A second setup with the same value must keep the first adapter, which the containsKey
        // check in AdsManager guarantees.
        AdsManager.getInstance(activity).setup(AdsType.REWARD.value);
        assertSame(adapter, AdsManager.getInstance(activity).getAds(AdsType.REWARD));
        assertNull(AdsManager.getInstance(activity).getAds(AdsType.BANNER));
        Recorder.Reward listener = new Recorder.Reward();
        adapter.setListener(listener);
        // Runs the posted preload tasks so the load callbacks reach the listener before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listener.events.contains("loaded"));
        assertFalse(listener.events.contains("failed"));

        assertTrue(adapter.show());
        // Five seconds of looper time give the shown ad room to open and then close with its
        // reward.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(listener.events.contains("opened"));
        assertTrue(listener.events.contains("Reward 1 false"));
    }

    @Test
    public void withNoneConfiguredShowStillRewardsAfter50ms() {
        Activity activity = Recorder.activity();
        // No initAds runs here, so AdsSetUp's list is empty after reset and the adapter gets no
        // ads.
        AdsManager.getInstance(activity).setup(AdsType.REWARD.value);
        AdsAdapter adapter = AdsManager.getInstance(activity).getAds(AdsType.REWARD);
        Recorder.Reward listener = new Recorder.Reward();
        adapter.setListener(listener);

        assertTrue(adapter.show());
        // Advancing 49 ms and then 1 ms pins the delayed result to exactly the 50 ms mark.
        ShadowLooper.idleMainLooper(49, TimeUnit.MILLISECONDS);
        assertTrue(listener.events.isEmpty());
        // At 50 ms the reward and then closed both arrive, in that order, even though no ad
        // exists.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("Reward 1 false", "closed"), listener.events);
    }
}
