/*
 * Process-wide holder of the ad configuration. setMainActivity must come first, since initAds
 * reads the asset through it. initAds then rebuilds adsInfos and starts Start.io, and
 * AdsManager.setup later hands each entry to the adapters. getAdsInfos returns the live list, so a
 * later initAds call changes what callers hold.
 */
package com.common.ads.util;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.common.ads.AdsPlatform;
import com.common.ads.AdsType;
import com.common.ads.startapp.StartappInit;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads the ad list shipped in assets (ads_config.json) and starts the ad SDKs that need it.
 */
public class AdsSetUp {
    private static final String TAG = "AdsSetUp";
    private static final String ADS_CONFIG = "ads_config.json";
    private static AdsSetUp instance;
    private Activity mainActivity;
    private List<AdsInfoBean> adsInfos = new ArrayList<AdsInfoBean>();

    public static synchronized AdsSetUp getInstance() {
        if (instance == null) {
            instance = new AdsSetUp();
        }
        return instance;
    }

    public void setMainActivity(Activity activity) {
        this.mainActivity = activity;
    }

    public Application getApplication() {
        // Throws if setMainActivity has not been called yet.
        return mainActivity.getApplication();
    }

    public List<AdsInfoBean> getAdsInfos() {
        return adsInfos;
    }

    /**
     * Reads the ad list, starts Start.io with its STARTAPP entry, then calls initfinish(). A list
     * that can't be read leaves no ads configured.
     */
    public void initAds(InitAdsListener initAdsListener) {
        // Clearing first makes a second initAds replace the list rather than append duplicates.
        adsInfos.clear();
        try {
            InputStream in = mainActivity.getAssets().open(ADS_CONFIG);
            // A Scanner with the \A delimiter returns the whole stream as one token; an empty file
            // throws here and leaves the list empty.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                AdsInfoBean info = new AdsInfoBean();
                // valueOf throws on an unknown name. Because the catch wraps the whole loop,
                // entries after a bad one are dropped while earlier ones stay.
                info.setAds_platform(AdsPlatform.valueOf(item.getString("ads_platform")));
                info.setAds_type(AdsType.valueOf(item.getString("ads_type")));
                // optString with a null fallback keeps a missing key as null, which the STARTAPP
                // check below relies on.
                info.setAds_appid(item.optString("ads_appid", null));
                info.setValue(item.optString("value", null));
                adsInfos.add(info);
            }
        } catch (Exception e) {
            Log.e(TAG, "ads list", e);
        }
        for (AdsInfoBean info : adsInfos) {
            // Only the first STARTAPP entry with an app id starts the SDK; later ones are ignored.
            if (info.getAds_platform() == AdsPlatform.STARTAPP && info.getAds_appid() != null) {
                StartappInit.init(info);
                break;
            }
        }
        // initfinish runs even after a read failure, so the caller always proceeds.
        if (initAdsListener != null) {
            initAdsListener.initfinish();
        }
    }

    public interface InitAdsListener {
        public void initfinish();
    }
}
