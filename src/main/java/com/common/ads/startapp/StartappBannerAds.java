/*
 * Wraps a Start.io banner for the shared BannerAds base, which supplies the activity, panel,
 * listener and load flags used here. preload posts to the UI thread, creates the Banner with
 * bannerListener on first use and requests an ad; onReceiveAd marks it loaded and calls show()
 * when auto-show is on or show() was already asked for. show() makes adViewPanel visible and, the
 * first time, adds the banner to it, while later calls only restore visibility. destroy() clears
 * isActive, calls remove() and unregisters the lifecycle callbacks.
 */
package com.common.ads.startapp;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.common.ads.AdsType;
import com.common.ads.BannerAds;
import com.common.ads.util.AdsInfoBean;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;

/**
 * Start.io banner wrapper. It registers for activity lifecycle callbacks, and only the owning
 * activity's onActivityDestroyed, like destroy(), does anything: it unregisters them.
 */
public class StartappBannerAds extends BannerAds implements Application.ActivityLifecycleCallbacks {
    private Banner bannerView;
    /**
     * Forwards SDK results to the shared listener; impressions are reported as onAdsOpened, and
     * clicks are ignored.
     */
    private BannerListener bannerListener = new BannerListener() {
        @Override
        public void onReceiveAd(View view) {
            isLoad = true;
            // isActive is set by show() even before a load finishes, so a show request made early
            // is honoured when the ad arrives.
            if (isAutoShow || isActive) {
                show();
            }
            if (listener != null) {
                listener.onLoadedSuccess(StartappBannerAds.this);
            }
        }

        @Override
        public void onFailedToReceiveAd(View view) {
            isLoad = false;
            if (listener != null) {
                listener.onLoadedFail(StartappBannerAds.this);
            }
        }


        @Override
        public void onImpression(View view) {
            if (listener != null) {
                listener.onAdsOpened(StartappBannerAds.this);
            }
        }

        @Override
        public void onClick(View view) {
        }
    };
    /**
     * Makes preload create and wire the Banner only on its first call; later calls reuse it and
     * just request a new ad.
     */
    private boolean isInit = false;

    public StartappBannerAds(Activity context, AdsInfoBean adsInfo) {
        super(context, adsInfo);

        // Registers with the application rather than the activity, so the callbacks outlive any
        // one screen until they are unregistered.
        contextActivry.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public AdsType getAdsType() {
        return AdsType.BANNER;
    }

    @Override
    public void preload() {
        // The lock only covers posting the runnable; the work itself runs later on the UI thread.
        synchronized (this) {
            contextActivry.runOnUiThread(new Runnable() {
                public void run() {
                    if (!isInit) {
                        isInit = true;
                        bannerView = new Banner(contextActivry);
                        bannerView.setBannerListener(bannerListener);
                        initBanner();
                    }

                    if (bannerView == null) {
                        initBanner();
                    }
                    // A load that throws is reported as a failure, while isLoad is left as it was.
                    try {
                        bannerView.loadAd();
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onLoadedFail(StartappBannerAds.this);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean show() {
        isActive = true;
        if (!isLoaded()) return false;
        synchronized (this) {
            contextActivry.runOnUiThread(new Runnable() {
                public void run() {
                    if (adViewPanel != null && isLoaded()) {
                        adViewPanel.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Attach path: taken only while the banner has no parent, and rechecked inside the
            // runnable because an earlier queued show may already have attached it.
            if (bannerView != null && bannerView.getParent() == null && contextActivry != null) {
                contextActivry.runOnUiThread(new Runnable() {
                    public void run() {
                        if (adViewPanel != null && bannerView != null && bannerView.getParent() == null) {
                            try {
                                if (isLoaded()) {
                                    adViewPanel.setVisibility(View.VISIBLE);
                                }
                                try {
                                    // shrink the banner panel in landscape
                                    if (contextActivry.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        // In landscape the whole panel is drawn at 75%, so for
                                        // example a 320-pixel-wide banner appears 240 pixels wide.
                                        adViewPanel.setScaleX(0.75F);
                                        adViewPanel.setScaleY(0.75F);
                                    }
                                } catch (Exception e) {

                                }

                                // Errors from adding the view are swallowed, so show() still
                                // returns true.
                                adViewPanel.addView(bannerView);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                // onAdsOpened fires when the attach is queued, before the UI thread has added the
                // view.
                if (listener != null) {
                    listener.onAdsOpened(StartappBannerAds.this);
                }
            } else {
                // Already attached: only the panel's visibility is restored.
                if (bannerView != null && contextActivry != null) {
                    contextActivry.runOnUiThread(new Runnable() {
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
    }

    @Override
    public void destroy() {
        isActive = false;
        // isActive is cleared first so a late onReceiveAd no longer shows the banner unless
        // auto-show is on.
        remove();
        if (contextActivry != null) {
            contextActivry.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
        if (contextActivry != null && bannerView != null) {

            contextActivry.runOnUiThread(new Runnable() {
                public void run() {
                    if (bannerView != null) {
                    }
                }
            });
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the owning activity's end releases the banner from the application.
        if (activity == contextActivry) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
