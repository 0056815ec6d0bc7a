/*
 * Adds no behaviour of its own and passes both arguments to StartappInterstitialAds, so the type
 * only tells this use apart from a plain interstitial.
 */
package com.common.ads.startapp;

import android.app.Activity;

import com.common.ads.util.AdsInfoBean;

/**
 * The Start.io interstitial that StartappRewaredAds shows when no rewarded video is ready.
 */
public class StartappReardedFailedAds extends StartappInterstitialAds {

    public StartappReardedFailedAds(Activity context, AdsInfoBean adsInfo) {
        super(context, adsInfo);
    }
}
