/*
 * Base type for one ad placement, holding the activity, its AdsInfoBean and the listener that
 * subclasses notify. Adapters set the listener and call preload() first. show() then plays the ad
 * if it can, and isLoaded() reads the isLoad flag that subclasses maintain.
 */
package com.common.ads;

import android.app.Activity;

import com.common.ads.util.AdsInfoBean;

/**
 * The base of every ad: one configured placement shown in contextActivry.
 */
public abstract class AILINAds {
    protected Activity contextActivry;
    protected AdsInfoBean adsInfo;
    protected AdsListener listener;
    /**
     * Set by each ad when its network reports a loaded ad, cleared once it is used or fails.
     */
    protected boolean isLoad = false;
    /**
     * When set, an ad shows itself as soon as it has loaded.
     */
    protected boolean isAutoShow = false;

    public AILINAds(Activity activity, AdsInfoBean adsInfo) {
        this.contextActivry = activity;
        this.adsInfo = adsInfo;
    }

    public boolean isLoaded() {
        return isLoad;
    }

    public void setListener(AdsListener listener) {
        this.listener = listener;
    }

    public abstract void preload();

    /**
     * RewaredVideoAds returns false here when no ad is ready, and starts a load instead.
     */
    public abstract boolean show();

    public abstract AdsType getAdsType();

    public abstract void destroy();
}
