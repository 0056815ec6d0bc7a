/*
 * Loads and shows a Start.io interstitial for the shared AILINAds base. preload runs on the UI
 * thread and either reports an ad that is already loaded, showing it when auto-show is on, or
 * creates a StartAppAd if needed and loads into it with adEventListener. show() posts showAd with
 * interstitialShowCallBack, whose callbacks set the shared full-screen flag, record the display
 * time and, when the ad closes, drop it and preload the next one.
 */
package com.common.ads.startapp;

import android.app.Activity;
import android.util.Log;

import com.common.ads.AILINAds;
import com.common.ads.AdsType;
import com.common.ads.FullScreenAds;
import com.common.ads.util.AdsInfoBean;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartappInterstitialAds extends AILINAds {
    private static final String TAG = "StartappFull";
    private StartAppAd interstitialAd;

    /**
     * Time of the last display in milliseconds; show() refuses a new display within 5000 ms of it.
     * Example: shown at 10000 and asked again at 13000 gives 3000, so show() returns false.
     */
    long showAdsTime = 0;
    private AdEventListener adEventListener = new AdEventListener() {
        @Override
        public void onFailedToReceiveAd(Ad ad) {
            if (ad != null) {
                Log.i(TAG, "loadfaild" + ad.getErrorMessage());
            } else {
                Log.i(TAG, "loadfaild");
            }

            // A failed load drops the instance so the next preload creates a fresh StartAppAd
            // through initConfig.
            interstitialAd = null;
            isLoad = false;
            if (listener != null) {
                listener.onLoadedFail(StartappInterstitialAds.this);
            }
        }

        @Override
        public void onReceiveAd(Ad ad) {
            Log.i(TAG, "onAdLoaded");
            isLoad = true;
            if (listener != null) {
                listener.onLoadedSuccess(StartappInterstitialAds.this);
            }
        }
    };
    private AdDisplayListener interstitialShowCallBack = new AdDisplayListener() {
        @Override
        public void adHidden(Ad ad) {
            interstitialAd = null;
            Log.d(TAG, "The ad was dismissed.");
            isLoad = false;
            FullScreenAds.setFullScreenAdsShowing(false);
            if (listener != null) {
                listener.onAdsClosed(StartappInterstitialAds.this);
            }
            // Starts loading the next ad as soon as this one closes.
            preload();
        }

        @Override
        public void adDisplayed(Ad ad) {
            Log.d(TAG, "The ad was shown.");
            FullScreenAds.setFullScreenAdsShowing(true);
            showAdsTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onAdsOpened(StartappInterstitialAds.this);
            }
        }

        @Override
        public void adClicked(Ad ad) {

        }

        @Override
        public void adNotDisplayed(Ad ad) {
            // An ad that could not be shown is dropped, so the next preload loads a new one.
            interstitialAd = null;
            isLoad = false;
            if (listener != null) {
                listener.onLoadedFail(StartappInterstitialAds.this);
            }
        }

    };

    public StartappInterstitialAds(Activity context, AdsInfoBean adsInfo) {
        super(context, adsInfo);
    }

    void initConfig() {
        if (interstitialAd == null)
            interstitialAd = new StartAppAd(contextActivry);
    }

    @Override
    public void preload() {
        if (contextActivry == null) return;
        contextActivry.runOnUiThread(new Runnable() {
            public void run() {
                if (isLoaded()) {
                    if (listener != null) {
                        listener.onLoadedSuccess(StartappInterstitialAds.this);
                    }
                    // 预加载完毕直接展示
                    if (isAutoShow) {
                        StartappInterstitialAds.this.show();
                    }
                } else {
                    // 开始拉去新的广告
                    initConfig();
                    // isLoad is cleared before the request and set again only by onReceiveAd.
                    isLoad = false;
                    interstitialAd.loadAd(adEventListener);
                }
            }
        });
    }

    @Override
    public boolean show() {
        // While any full-screen ad is up, the call counts as handled and returns true without
        // showing this one.
        if (FullScreenAds.isFullScreenAdsShowing()) return true;
        // A missing or unloaded ad starts a load instead and reports false.
        if (interstitialAd == null || contextActivry == null || !isLoaded()) {
            preload();
            return false;
        }
        if (contextActivry == null) return false;
        if (System.currentTimeMillis() - showAdsTime > 5000) {
            contextActivry.runOnUiThread(new Runnable() {
                public void run() {
                    if (interstitialAd != null) {
                        // 展示广告
                        interstitialAd.showAd(interstitialShowCallBack);
                    }
                }
            });
        } else {
            return false;
        }
        // True means the display was queued; the outcome arrives later through adDisplayed or
        // adNotDisplayed.
        return true;

    }

    @Override
    public void destroy() {
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.INTERSTITIAL;
    }
}
