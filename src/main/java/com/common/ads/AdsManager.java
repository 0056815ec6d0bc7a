/*
 * Process-wide registry of adapters, keyed by AdsType. setup(value) builds the SPLASH or REWARD
 * adapter for the matching type and feeds it every entry AdsSetUp has read, so AdsSetUp.initAds
 * should run first or the adapter starts empty. getAds then returns that adapter, or null if setup
 * never made one.
 */
package com.common.ads;

import android.app.Activity;

import com.common.ads.util.AdsInfoBean;
import com.common.ads.util.AdsSetUp;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates one adapter for each ad type asked for and hands it the configured ads.
 */
public class AdsManager {
    private static AdsManager instance;
    private Activity activity;
    private Map<AdsType, AdsAdapter> adapters = new HashMap<AdsType, AdsAdapter>();

    public static synchronized AdsManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdsManager();
        }
        // Each call replaces the activity. Adapters created by later setup calls use the latest
        // activity, while existing adapters keep the one they were built with.
        instance.activity = activity;
        return instance;
    }

    /**
     * Creates the adapter of the type with this value once, with the activity last given. Types
     * without an adapter are ignored.
     */
    public void setup(int type) {
        for (AdsType adsType : AdsType.values()) {
            if (adsType.value != type || adapters.containsKey(adsType)) continue;
            AdsAdapter adapter = null;
            switch (adsType) {
                case SPLASH:
                    adapter = new SplashAdsAdapter(activity);
                    break;
                case REWARD:
                    adapter = new RewaredAdsAdapter(activity);
                    break;
            }
            // Returning is enough here, because only one AdsType can match the value; e.g.
            // setup(2) finds BANNER, has no adapter for it and leaves the map unchanged.
            if (adapter == null) return;
            adapters.put(adsType, adapter);
            for (AdsInfoBean adsInfo : AdsSetUp.getInstance().getAdsInfos()) {
                adapter.onAdsInit(adsInfo);
            }
        }
    }

    public AdsAdapter getAds(AdsType type) {
        return adapters.get(type);
    }
}
