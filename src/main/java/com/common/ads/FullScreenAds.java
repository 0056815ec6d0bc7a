/*
 * RewaredVideoAds sets this flag in onAdShown and clears it in onAdClosed; Recorder.reset clears
 * it between tests.
 */
package com.common.ads;

/**
 * The process-wide flag "a full-screen ad is showing"; while it is set, full-screen ads do not
 * show.
 */
public class FullScreenAds {
    private static boolean isFullScreenAdsShowing = false;

    public static boolean isFullScreenAdsShowing() {
        return isFullScreenAdsShowing;
    }

    public static void setFullScreenAdsShowing(boolean showing) {
        isFullScreenAdsShowing = showing;
    }
}
