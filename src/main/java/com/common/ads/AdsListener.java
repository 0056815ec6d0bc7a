/*
 * Callback set shared by all ads. RewaredVideoAds fires load, fail, open and close, and
 * onOtherEvent carries any other named event with its arguments.
 */
package com.common.ads;

/**
 * Events of one ad, each given the ad it comes from.
 */
public interface AdsListener {
    public void onLoadedSuccess(AILINAds ads);

    public void onLoadedFail(AILINAds ads);

    public void onAdsOpened(AILINAds ads);

    public void onAdsClicked(AILINAds ads);

    public void onAdsClosed(AILINAds ads);

    public void onOtherEvent(AILINAds ads, String key, Object... arr);
}
