/*
 * Robolectric tests of the Google Play banner, interstitial and rewarded ads. Each ad is built
 * directly, without an adapter, and observed through a Recorder and the views in the activity. The
 * tests check that a banner asked for early appears once loaded and hides on destroy, and that an
 * empty placement id fails. They also check that full-screen ads load on demand, block others
 * while showing and reload after closing, that showing over a finishing activity drops the ad, and
 * that destroyed ads no longer hold application lifecycle callbacks.
 */
package com.common.ads.googleplay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.common.ads.AdsPlatform;
import com.common.ads.AdsType;
import com.common.ads.FullScreenAds;
import com.common.ads.Recorder;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GoogleplayAdsTest {
    private Activity activity;
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty recorder.
     */
    private Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        Recorder.reset();
        activity = Recorder.activity();
    }

    private void idle() {
        // Runs everything posted to the main looper, which is where preload and show post their
        // work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup bannerPanel() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner panel is added last to the content view, so the last child is taken as the
        // panel.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void bannerAskedEarlyShowsOnLoadAndHidesOnDestroy() {
        GoogleplayBannerAds banner = new GoogleplayBannerAds(activity, Recorder.info(AdsPlatform.GOOGLEPLAY, AdsType.BANNER, "banner"));
        banner.preload();
        // show() before the load returns false while the panel stays hidden; the idle below
        // completes the load, and the banner then appears.
        assertFalse(banner.show());
        assertEquals(View.GONE, bannerPanel().getVisibility());
        idle();
        assertEquals(View.VISIBLE, bannerPanel().getVisibility());
        assertTrue(bannerPanel().getChildAt(0) instanceof AdView);
        // A second preload must not add another view, hence the single child afterwards.
        banner.preload();
        idle();
        assertEquals(1, bannerPanel().getChildCount());
        banner.destroy();
        // destroy() hides the panel at once, without idling, whereas remove() posts its change.
        assertEquals(View.GONE, bannerPanel().getVisibility());
    }

    @Test
    public void bannerFailedLoadMakesShowFalse() {
        // An empty placement id makes the load fail, and the banner never becomes visible.
        GoogleplayBannerAds banner = new GoogleplayBannerAds(activity, Recorder.info(AdsPlatform.GOOGLEPLAY, AdsType.BANNER, ""));
        banner.setListener(recorder);
        banner.preload();
        idle();
        assertEquals(Arrays.asList("failed"), recorder.events);
        assertFalse(banner.show());
        assertEquals(View.GONE, bannerPanel().getVisibility());
    }

    @Test
    public void interstitialLoadsOnEarlyShowThenShowsClosesAndReloads() {
        GoogleplayInterstitialAds ads = new GoogleplayInterstitialAds(activity, Recorder.info(AdsPlatform.GOOGLEPLAY, AdsType.INTERSTITIAL, "full"));
        ads.setListener(recorder);
        // The first show() on an unloaded ad returns false and starts the load.
        assertFalse(ads.show());
        idle();
        assertTrue(ads.show());
        idle();
        assertTrue(FullScreenAds.isFullScreenAdsShowing());
        // While the first ad is showing, show() returns true and plays nothing, so the events hold
        // a single opened.
        assertTrue(ads.show());
        // Three seconds let the ad close and reload, hence loaded appears twice.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(FullScreenAds.isFullScreenAdsShowing());
        assertEquals(Arrays.asList("loaded", "opened", "closed", "loaded"), recorder.events);
        // The reload after the close leaves the ad ready for the next show().
        assertTrue(ads.isLoaded());
    }

    @Test
    public void rewardedEarnedRewardOrOtherListenerClosed() {
        Recorder.Reward reward = new Recorder.Reward();
        AdsType type = AdsType.REWARD;
        // Same flow for both listeners: the Reward recorder gets the reward line in place of
        // closed.
        for (Recorder listener : new Recorder[]{reward, recorder}) {
            GoogleplayRewaredAds ads = new GoogleplayRewaredAds(activity, Recorder.info(AdsPlatform.GOOGLEPLAY, type, "reward"));
            ads.setListener(listener);
            ads.preload();
            idle();
            assertTrue(ads.show());
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        assertEquals(Arrays.asList("loaded", "opened", "Reward 1 false", "loaded"), reward.events);
        assertEquals(Arrays.asList("loaded", "opened", "closed", "loaded"), recorder.events);
    }

    @Test
    public void showOverAFinishingActivityReportsFailureAndDropsTheAd() {
        GoogleplayInterstitialAds full = new GoogleplayInterstitialAds(activity, Recorder.info(AdsPlatform.GOOGLEPLAY, AdsType.INTERSTITIAL, "full"));
        GoogleplayRewaredAds reward = new GoogleplayRewaredAds(activity, Recorder.info(AdsPlatform.GOOGLEPLAY, AdsType.REWARD, "reward"));
        Recorder rewardEvents = new Recorder();
        full.setListener(recorder);
        reward.setListener(rewardEvents);
        full.preload();
        reward.preload();
        idle();
        // Finishing the activity after the load makes both show() calls still return true, yet
        // each ad then reports failed and is no longer loaded.
        activity.finish();
        assertTrue(full.show());
        assertTrue(reward.show());
        idle();
        assertFalse(full.isLoaded());
        assertFalse(reward.isLoaded());
        assertEquals(Arrays.asList("loaded", "failed"), recorder.events);
        assertEquals(Arrays.asList("loaded", "failed"), rewardEvents.events);
    }

    @Test
    public void bannerAndRewardedLeaveTheApplicationWhenDestroyed() throws Exception {
        ActivityController<Activity> owner = Robolectric.buildActivity(Activity.class).setup();
        GoogleplayBannerAds banner = new GoogleplayBannerAds(owner.get(), Recorder.info(AdsPlatform.GOOGLEPLAY, AdsType.BANNER, "banner"));
        GoogleplayRewaredAds reward = new GoogleplayRewaredAds(owner.get(), Recorder.info(AdsPlatform.GOOGLEPLAY, AdsType.REWARD, "reward"));
        GoogleplayBannerAds destroyed = new GoogleplayBannerAds(activity, Recorder.info(AdsPlatform.GOOGLEPLAY, AdsType.BANNER, "banner"));
        // Even an ad destroyed before its activity must not leave its callbacks on the
        // application.
        destroyed.destroy();
        // The test expects the banner and rewarded ad to unregister themselves when their activity
        // is destroyed, without a call to their destroy().
        owner.destroy();
        for (Object ads : new Object[]{banner, reward, destroyed}) {
            // All activities here share one application, so the check is made against the
            // application of activity.
            assertFalse(Recorder.registered(activity.getApplication(), ads));
        }
    }
}
