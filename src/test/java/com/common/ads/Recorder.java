/*
 * Test double for AdsListener that appends one word per event to events, so tests can compare
 * whole sequences such as loaded, opened, closed. Reward adds onRewarded, which the ads call in
 * place of onAdsClosed, and records name, count and skip. The static helpers clear singletons and
 * flags between tests, build config entries and start a Robolectric activity.
 */
package com.common.ads;

import android.app.Activity;
import android.app.Application;

import com.common.ads.startapp.StartappInit;
import com.common.ads.util.AdsInfoBean;
import com.common.ads.util.AdsSetUp;
import com.startapp.sdk.adsbase.StartAppSDK;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test helper: records an ad's events in order, and resets the statics that outlive a test. */
public class Recorder implements AdsListener {
    public final List<String> events = new ArrayList<>();

    public void onLoadedSuccess(AILINAds ads) { events.add("loaded"); }
    public void onLoadedFail(AILINAds ads) { events.add("failed"); }
    public void onAdsOpened(AILINAds ads) { events.add("opened"); }
    public void onAdsClicked(AILINAds ads) { events.add("clicked"); }
    public void onAdsClosed(AILINAds ads) { events.add("closed"); }
    /**
     * Records only the key, so the extra arguments are never compared.
     */
    public void onOtherEvent(AILINAds ads, String key, Object... arr) { events.add(key); }

    public static class Reward extends Recorder implements RewaredAdsAdapter.RewaredAdsListener {
        /**
         * E.g. a reward of 1 without a skip is recorded as "Reward 1 false".
         */
        public void onRewarded(String name, int count, boolean skip) { events.add(name + " " + count + " " + skip); }
    }

    public static void reset() throws Exception {
        FullScreenAds.setFullScreenAdsShowing(false);
        // Reflection nulls the private singletons, so the next getInstance call makes fresh ones
        // with no adapters or config.
        setStatic(AdsManager.class, "instance", null);
        setStatic(AdsSetUp.class, "instance", null);
        setStatic(StartappInit.class, "isInit", false);
        StartAppSDK.appId = null;
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Whether the application still holds these activity lifecycle callbacks. */
    public static boolean registered(Application app, Object callbacks) throws Exception {
        // Reflection on the framework's private list, so the check sees every registered callbacks
        // object.
        Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        field.setAccessible(true);
        return ((List<?>) field.get(app)).contains(callbacks);
    }

    public static AdsInfoBean info(AdsPlatform platform, AdsType type, String value) {
        AdsInfoBean info = new AdsInfoBean();
        info.setAds_platform(platform);
        info.setAds_type(type);
        // The app id is always non-null, e.g. "app-STARTAPP", so a STARTAPP entry passes the app
        // id check in AdsSetUp.
        info.setAds_appid("app-" + platform);
        info.setValue(value);
        return info;
    }

    public static Activity activity() {
        // setup() takes the activity through create, start and resume, so views can be added to
        // it.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
