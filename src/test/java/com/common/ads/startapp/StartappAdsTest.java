/*
 * Robolectric tests for the StartApp wrappers: one-time SDK init, the banner, the interstitial
 * with its 5000 ms gap between shows, the rewarded video with its interstitial fallback, failure
 * once the activity is gone, and release on destroy. Before each test, setUp resets Recorder,
 * makes a fresh activity the AdsSetUp main activity and runs StartappInit.init with a reward
 * entry, so every test starts with the SDK set up. Loads and closes are delivered by idling the
 * main looper, either through idle() or for a fixed time.
 */
package com.common.ads.startapp;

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
import com.common.ads.util.AdsInfoBean;
import com.common.ads.util.AdsSetUp;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartappAdsTest {
    private Activity activity;
    /**
     * JUnit builds a new test instance for every test, so each test starts with an empty recorder.
     */
    private Recorder.Reward recorder = new Recorder.Reward();

    @Before
    public void setUp() throws Exception {
        Recorder.reset();
        activity = Recorder.activity();
        AdsSetUp.getInstance().setMainActivity(activity);
        StartappInit.init(info(AdsType.REWARD));
    }

    private static AdsInfoBean info(AdsType type) {
        return Recorder.info(AdsPlatform.STARTAPP, type, "placement");
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initRunsOnceWithTheEntrysAppIdAndNoAutoInterstitials() {
        AdsInfoBean other = info(AdsType.REWARD);
        other.setAds_appid("other");
        StartappInit.init(other);
        // The app id is still the one from the init in setUp, so the second call with other had no
        // effect.
        assertEquals("app-STARTAPP", StartAppSDK.appId);
        assertFalse(StartAppAd.autoInterstitialEnabled);
    }

    @Test
    @Config(qualifiers = "land")
    public void bannerShowsOnLoadScaledInLandscape() {
        StartappBannerAds banner = new StartappBannerAds(activity, info(AdsType.BANNER));
        banner.preload();
        // show fails while nothing has loaded, yet after idle the panel is visible without another
        // show call, so the banner displays itself when its load arrives.
        assertFalse(banner.show());
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup panel = (ViewGroup) content.getChildAt(0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(panel.getChildAt(0) instanceof Banner);
        // In the land configuration set by @Config, the panel is scaled to 0.75 on both axes.
        assertEquals(0.75f, panel.getScaleX(), 0f);
        assertEquals(0.75f, panel.getScaleY(), 0f);
    }

    @Test
    public void interstitialNoSecondShowWithin5000ms() {
        StartappInterstitialAds ads = new StartappInterstitialAds(activity, info(AdsType.INTERSTITIAL));
        ads.setListener(recorder);
        ads.preload();
        idle();
        assertTrue(ads.show());
        idle();
        // A second show while the first is open still returns true but, as the event list below
        // shows, adds no second opened event.
        assertTrue(ads.show());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("loaded", "opened", "closed", "loaded"), recorder.events);
        // Right after that, show is refused because less than 5000 ms have passed since
        // showAdsTime.
        assertFalse(ads.show());
        // Moving showAdsTime back by 5001 ms puts the last show just past the 5000 ms gap without
        // waiting.
        ads.showAdsTime -= 5001;
        assertTrue(ads.show());
    }

    @Test
    public void readyVideoPlaysAndRewards() {
        StartappRewaredAds ads = new StartappRewaredAds(activity, info(AdsType.REWARD));
        ads.setListener(recorder);
        ads.preload();
        idle();
        assertTrue(ads.show());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(recorder.events.contains("Reward 1 false"));
        assertFalse(FullScreenAds.isFullScreenAdsShowing());
    }

    @Test
    public void videoNotReadyFallsBackToInterstitialAndRewards() {
        StartappRewaredAds ads = new StartappRewaredAds(activity, info(AdsType.REWARD));
        ads.setListener(recorder);
        // Only the fallback interstitial is loaded, so the video is not ready when show is called.
        ads.reardedFailedAds.preload();
        idle();
        assertTrue(ads.show());
        idle();
        assertTrue(FullScreenAds.isFullScreenAdsShowing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The first three events match a normal rewarded show, so the reward is granted even
        // though an interstitial played.
        assertEquals(Arrays.asList("loaded", "opened", "Reward 1 false"), recorder.events.subList(0, 3));
        assertFalse(FullScreenAds.isFullScreenAdsShowing());
    }

    @Test
    public void adsNotDisplayedReportFailureAndDropTheAd() {
        StartappRewaredAds video = new StartappRewaredAds(activity, info(AdsType.REWARD));
        StartappInterstitialAds full = new StartappInterstitialAds(activity, info(AdsType.INTERSTITIAL));
        Recorder fullEvents = new Recorder();
        video.setListener(recorder);
        full.setListener(fullEvents);
        video.preload();
        full.preload();
        idle();
        activity.finish();
        // show still returns true; the failure arrives with the next idle, after which both ads
        // report that they are not loaded.
        assertTrue(video.show());
        assertTrue(full.show());
        idle();
        assertFalse(video.isLoaded());
        assertFalse(full.isLoaded());
        assertEquals("failed", recorder.events.get(recorder.events.size() - 1));
        assertEquals(Arrays.asList("loaded", "failed"), fullEvents.events);
    }

    @Test
    public void bannerAndRewardedLeaveTheApplicationWhenDestroyed() throws Exception {
        ActivityController<Activity> owner = Robolectric.buildActivity(Activity.class).setup();
        StartappBannerAds banner = new StartappBannerAds(owner.get(), info(AdsType.BANNER));
        StartappRewaredAds video = new StartappRewaredAds(owner.get(), info(AdsType.REWARD));
        StartappBannerAds destroyed = new StartappBannerAds(activity, info(AdsType.BANNER));
        destroyed.destroy();
        owner.destroy();
        // Destroying the owner activity must release banner and video, and destroy() must release
        // destroyed; Recorder.registered has to report false for each.
        for (Object ads : new Object[]{banner, video, destroyed}) {
            assertFalse(Recorder.registered(activity.getApplication(), ads));
        }
    }
}
