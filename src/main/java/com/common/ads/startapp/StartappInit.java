/*
 * Starts the Start.io SDK once per process with the app id from the given AdsInfoBean, after
 * installing auto-interstitial preferences and then turning automatic interstitials off.
 */
package com.common.ads.startapp;

import android.util.Log;

import com.common.ads.util.AdsInfoBean;
import com.common.ads.util.AdsSetUp;
import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class StartappInit {
    static boolean isInit = false;

    public static void init(AdsInfoBean adsInfoBean) {
        if (isInit) return;
        // The flag is set before the SDK call, so an init that throws is not retried by later
        // calls.
        isInit = true;
        AutoInterstitialPreferences pref = new AutoInterstitialPreferences()
                .setSecondsBetweenAds(5000)
                .setSecondsBetweenAds(5000);
        StartAppAd.setAutoInterstitialPreferences(pref);
        StartAppAd.disableAutoInterstitial();
        String APP_ID = adsInfoBean.getAds_appid();

        Log.e("StartAppAPP_ID", APP_ID);
        StartAppSDK.init(AdsSetUp.getInstance().getApplication(), APP_ID, false);
    }
}
