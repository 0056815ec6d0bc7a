/*
 * Wraps one rewarded video ad from the Startapp SDK behind the shared ad interface and reports
 * every outcome to the single `listener`. It also owns a second rewarded ad object,
 * `reardedFailedAds`, whose events are forwarded as if they came from this object. `preload()`
 * starts loading both ads. `show()` plays this object's own ad only once its load callback has set
 * `isRewardedLoaded`; otherwise it shows the second ad if that one is ready, or else starts a new
 * load. The load and display callbacks reset the shared flags so that the next `preload()` builds
 * a fresh ad. The object registers for activity lifecycle callbacks and unregisters itself when
 * the host activity is destroyed.
 */
package com.common.ads.startapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.common.ads.AILINAds;
import com.common.ads.AdsListener;
import com.common.ads.AdsType;
import com.common.ads.FullScreenAds;
import com.common.ads.RewaredAdsAdapter;
import com.common.ads.util.AdsInfoBean;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * 自动完成加载和展示的激励视频广告
 */
public class StartappRewaredAds extends AILINAds implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "StartappRewaredAds";
    /**
     * Guards the loading flags, which are written both by SDK callbacks and by the UI-thread block
     * in `preload()`.
     */
    private final Object mLock = new Object();
    /**
     * Second rewarded ad, loaded alongside this one by `preload()`. `show()` uses it only when
     * this object's own ad is not ready.
     */
    StartappReardedFailedAds reardedFailedAds;
    private StartAppAd rewardedAd;
    /**
     * True while `loadAd` is pending. `preload()` returns early while it is set, so only one load
     * runs at a time.
     */
    private boolean mIsRewardedVideoLoading;
    /**
     * Together with `count`, this is the reward reported through `onRewarded`. `show()` resets it
     * to skipped with -1, and completion or close sets it to not skipped with 1.
     */
    private boolean isSkip = true;
    private int count = -1;
    private boolean loadVideoFailedFlag = false;
    /**
     * Relays the second ad's events to `listener` with this object as the source, so callers see
     * one ad whichever object actually played.
     */
    AdsListener rewardedfailedLis = new AdsListener() {

        @Override
        public void onLoadedSuccess(AILINAds ads) {
            Log.i(TAG, "rewardFailed onAdLoaded : ");
            synchronized (mLock) {
                // Only `isLoad` is set here and `isRewardedLoaded` stays as it was. With
                // `isRewardedLoaded` still false, `show()` takes the branch that shows the second
                // ad.
                isLoad = true;
                mIsRewardedVideoLoading = false;
            }
            if (listener != null) {
                listener.onLoadedSuccess(StartappRewaredAds.this);
                if (isAutoShow) {
                    //如果设置为进入app就马上播放广告
                    StartappRewaredAds.this.show();
                }
            }
        }

        @Override
        public void onLoadedFail(AILINAds ads) {
        }

        @Override
        public void onAdsClicked(AILINAds ads) {
        }

        @Override
        public void onAdsOpened(AILINAds ads) {
            Log.e(TAG, "rewardFailed onAdshow : ");
            FullScreenAds.setFullScreenAdsShowing(true);
            if (listener != null) {
                listener.onAdsOpened(StartappRewaredAds.this);
            }
        }

        @Override
        public void onAdsClosed(AILINAds ads) {
            Log.e(TAG, "rewardFailed onVideoClose : ");

            // On close, the second ad's reward is always reported as complete: count 1 and not
            // skipped.
            isSkip = false;
            count = 1;
            isLoad = false;
            FullScreenAds.setFullScreenAdsShowing(false);
            // Reloads after 300 ms on the main looper. `preload()` reloads the second ad only if
            // it is no longer loaded.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    preload();
                }
            }, 300);
            if (listener != null) {

                // Reward listeners get `onRewarded` in place of `onAdsClosed`. Plain listeners get
                // only the close event.
                if (listener instanceof RewaredAdsAdapter.RewaredAdsListener) {
                    ((RewaredAdsAdapter.RewaredAdsListener) listener).onRewarded("Reward", count, isSkip);
                } else {
                    listener.onAdsClosed(StartappRewaredAds.this);
                }
            }
        }

        @Override
        public void onOtherEvent(AILINAds ads, String type, Object... arg) {
        }

    }
            ;
    private boolean isLoading;
    private boolean isRewardedLoaded = false;
    //广告加载回调接口
    private AdEventListener rewardedAdLoadCallback = new AdEventListener() {


        @Override
        public void onFailedToReceiveAd(Ad ad) {

            if (ad != null)
                Log.i(TAG, ad.getErrorMessage());
            else
                Log.i(TAG, "loadfaild");
            mIsRewardedVideoLoading = false;
            // Drops the failed ad so that `initConfig()` builds a new `StartAppAd` on the next
            // `preload()`.
            rewardedAd = null;
            isLoad = false;
            isRewardedLoaded = false;
            synchronized (mLock) {
                mIsRewardedVideoLoading = false;
            }
            if (listener != null) {
                listener.onLoadedFail(StartappRewaredAds.this);
            }
        }

        @Override
        public void onReceiveAd(Ad ad) {
            Log.d(TAG, "onAdLoaded");
            mIsRewardedVideoLoading = false;
            synchronized (mLock) {
                // Both flags must be true, together with a non-null `rewardedAd`, for `show()` to
                // play this object's own ad.
                isLoad = true;
                isRewardedLoaded = true;
                mIsRewardedVideoLoading = false;
            }
            if (listener != null) {
                listener.onLoadedSuccess(StartappRewaredAds.this);
                if (isAutoShow) {
                    //如果设置为进入app就马上播放广告
                    StartappRewaredAds.this.show();
                }
            }

        }
    };
    private AdDisplayListener rewardedShowCalleback = new AdDisplayListener() {


        @Override
        public void adDisplayed(Ad ad) {
            Log.d(TAG, "onAdShowedFullScreenContent");
            FullScreenAds.setFullScreenAdsShowing(true);
            if (listener != null) {
                listener.onAdsOpened(StartappRewaredAds.this);
            }
        }

        @Override
        public void adHidden(Ad ad) {
            Log.d(TAG, "onAdDismissedFullScreenContent");
            // A shown ad is used up. Nulling it makes the next `preload()` create and load a new
            // one.
            rewardedAd = null;
            isLoad = false;
            isRewardedLoaded = false;
            // Overwrites the values set by `onVideoCompleted`, so closing always reports count 1
            // and not skipped.
            isSkip = false;
            count = 1;
            FullScreenAds.setFullScreenAdsShowing(false);
            if (listener != null) {
                if (listener instanceof RewaredAdsAdapter.RewaredAdsListener) {
                    ((RewaredAdsAdapter.RewaredAdsListener) listener).onRewarded("Reward", count, isSkip);
                } else {
                    listener.onAdsClosed(StartappRewaredAds.this);
                }
                // The reload starts only when a listener is set.
                preload();
            }

        }

        @Override
        public void adNotDisplayed(Ad ad) {
            Log.d(TAG, "onAdFailedToShowFullScreenContent");
            // The failed ad is dropped with its flags, so the next preload() loads a new one and
            // show() takes the fallback or preload path.
            rewardedAd = null;
            isLoad = false;
            isRewardedLoaded = false;
            if (listener != null) {
                // A failure to display is reported to the listener as a load failure.
                listener.onLoadedFail(StartappRewaredAds.this);
            }
        }

        @Override
        public void adClicked(Ad ad) {
            Log.d(TAG, "adClicked");
        }

    };

    public StartappRewaredAds(Activity activity, AdsInfoBean info) {
        super(activity, info);
        // Registering lets `onActivityDestroyed` tear this object down when its host activity goes
        // away.
        contextActivry.getApplication().registerActivityLifecycleCallbacks(this);
        reardedFailedAds = new StartappReardedFailedAds(activity, info);
        reardedFailedAds.setListener(rewardedfailedLis);
    }

    private void initConfig() {
        if (rewardedAd == null) {
            rewardedAd = new StartAppAd(contextActivry);
        }
    }

    @Override
    public void preload() {
        // The second ad is preloaded first, even when `contextActivry` is null.
        if (!reardedFailedAds.isLoaded()) {
            reardedFailedAds.preload();
        }
        if (contextActivry == null)
            return;
        contextActivry.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When already loaded, the method reports success again instead of starting
                // another load.
                if (isLoaded()) {
                    if (listener != null) {
                        listener.onLoadedSuccess(StartappRewaredAds.this);
                    }
                    if (isAutoShow) {
                        //如果设置为进入app就马上播放广告
                        StartappRewaredAds.this.show();
                    }

                } else {
                    initConfig();
                    synchronized (mLock) {
                        // Skips loading if a load is already pending or no ad object exists.
                        if (mIsRewardedVideoLoading || rewardedAd == null) {
                            return;
                        }
                        // The flags are cleared before `loadAd`, so `show()` cannot use a stale ad
                        // while the new one loads.
                        isLoad = false;
                        isRewardedLoaded = false;
                        mIsRewardedVideoLoading = true;
                        rewardedAd.loadAd(StartAppAd.AdMode.VIDEO, rewardedAdLoadCallback);
                    }
                }
            }
        });
    }

    @Override
    public boolean show() {
        // While another full-screen ad is showing, the method returns true without showing
        // anything.
        if (FullScreenAds.isFullScreenAdsShowing()) {
            return true;
        }
        if (isLoaded() && rewardedAd != null && isRewardedLoaded) {
            if (contextActivry == null)
                return false;
            // Starts out as skipped. `onVideoCompleted` changes this to count 1 and not skipped
            // when the video plays to the end.
            isSkip = true;
            count = -1;
            contextActivry.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initConfig();
                    if (rewardedAd != null) {
                        rewardedAd.setVideoListener(new VideoListener() {
                            @Override
                            public void onVideoCompleted() {
                                isSkip = false;
                                count = 1;
                            }
                        });
                        rewardedAd.showAd(rewardedShowCalleback);
                    }
                }
            });
            return true;
        } else {
            // This object's own ad is not ready, so the second ad is tried next.
            if (reardedFailedAds.isLoaded()) {
                return reardedFailedAds.show();
            } else {
                // Neither ad is ready: a load is started and the method returns false.
                preload();
                return false;
            }
        }
    }

    @Override
    public void destroy() {
        if (contextActivry != null) {
            contextActivry.getApplication().unregisterActivityLifecycleCallbacks(this);
            contextActivry.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.REWARD;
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
        // Only the destruction of the host activity tears this object down.
        if (activity == contextActivry) {
            destroy();
        }
    }

}
