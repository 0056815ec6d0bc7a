/*
 * Loads an AdMob banner on the UI thread, places it in the inherited adViewPanel when shown, and
 * forwards AdMob load, open and close events to the shared listener. preload creates the AdView
 * once and sends a new ad request on every call. onAdLoaded sets isLoad and calls show itself when
 * isAutoShow or isActive is set, so a show requested before loading finishes still takes effect
 * later. The instance registers for application activity-lifecycle callbacks when constructed and
 * unregisters in destroy or when its own activity is destroyed.
 */
package com.common.ads.googleplay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.common.ads.BannerAds;
import com.common.ads.util.AdsInfoBean;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class GoogleplayBannerAds extends BannerAds implements Application.ActivityLifecycleCallbacks {
    /**
     * Created on the UI thread by the first preload; once show adds it to adViewPanel it stays
     * attached there.
     */
    private AdView admobView;
    /**
     * Set by the first preload so that later calls reuse the same AdView and only issue a new ad
     * request.
     */
    private boolean isinit = false;

    public GoogleplayBannerAds(Activity activity, AdsInfoBean mdAdsInfo) {
        super(activity, mdAdsInfo);
        // Registration lets the banner see its activity being destroyed; destroy and
        // onActivityDestroyed both undo it.
        contextActivry.getApplication().registerActivityLifecycleCallbacks(this);

    }

    @Override
    public void preload() {
        // Without an activity the call returns quietly; no load-failure callback is sent.
        if (contextActivry == null) return;
        synchronized (GoogleplayBannerAds.this) {
            // The AdView is built and loaded inside a runnable on the UI thread, like every other
            // AdView access in this class.
            contextActivry.runOnUiThread(
            new Runnable() {
                @Override
                public void run() {
                    if (!isinit) {
                        isinit = true;
                        admobView = new AdView(contextActivry);
                        admobView.setAdUnitId(adsInfo.getValue());
                        admobView.setAdSize(AdSize.SMART_BANNER);
                        admobView.setAdListener(admobAdListener);
                        initBanner();
                    }

                    if (admobView == null) {
                        initBanner();
                    }
                    AdRequest adRequestBuilder = new AdRequest.Builder().build();

                    // Only an exception thrown synchronously by loadAd is reported here;
                    // asynchronous load failures arrive through admobAdListener.
                    try {
                        admobView.loadAd(adRequestBuilder);
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onLoadedFail(GoogleplayBannerAds.this);
                        }
                    }

                    }

                });
        }
    }

    @Override
    public boolean show() {
        // isActive is set before the loaded check, so an early show request is remembered and
        // honoured by onAdLoaded once the ad arrives.
        isActive = true;
        // Returns false until a load has succeeded; the banner appears later through onAdLoaded.
        if (!isLoaded()) return false;
        synchronized (GoogleplayBannerAds.this) {
            if (contextActivry != null) {
                contextActivry.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoaded()) {
                            adViewPanel.setVisibility(View.VISIBLE);
                        }
                        // A non-null parent means an earlier show already attached the view, so
                        // later calls only make the panel visible again.
                        if (admobView != null && admobView.getParent() == null) {
                            try {
                                adViewPanel.addView(admobView);
                                adViewPanel.setLayoutParams(adViewLayoutParams);
                            } catch (Exception e) {

                            }

                        }

                    }
                });
                // onAdsOpened is reported as soon as the UI work is posted, before the runnable
                // has actually made the banner visible.
                if (listener != null) {
                    listener.onAdsOpened(GoogleplayBannerAds.this);
                }
            } else if (admobView != null && contextActivry != null) {
                contextActivry.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (adViewPanel != null) {
                                    adViewPanel.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }
        }
        return true;
    }

    @Override
    public void destroy() {
        // Clearing isActive keeps a later onAdLoaded from re-showing the banner, unless isAutoShow
        // is set.
        isActive = false;
        remove();
        if (contextActivry != null) {
            contextActivry.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
        if (contextActivry != null && admobView != null) {

            // The AdView is destroyed on the UI thread, matching how it was created and loaded.
            contextActivry.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (admobView != null) {
                        admobView.destroy();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the owning activity's end releases the banner from the application.
        if (activity == contextActivry) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    private AdListener admobAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            if (listener != null) {
                listener.onAdsClosed(GoogleplayBannerAds.this);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // A failure clears isLoad, so show returns false until a later preload succeeds;
            // nothing here retries the load.
            isLoad = false;
            if (listener != null) {
                listener.onLoadedFail(GoogleplayBannerAds.this);
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            if (listener != null) {
                listener.onAdsOpened(GoogleplayBannerAds.this);
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            isLoad = true;

            // A pending show request or auto-show displays the banner before the listener hears of
            // the successful load.
            if (isAutoShow || isActive) {
                show();
            }
            if (listener != null) {
                listener.onLoadedSuccess(GoogleplayBannerAds.this);
            }
        }

    };
}
