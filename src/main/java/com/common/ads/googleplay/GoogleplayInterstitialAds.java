/*
 * Loads a Google Mobile Ads interstitial on the UI thread, holds the loaded InterstitialAd until
 * it is shown, and forwards load and full-screen events to the shared listener. admobAdListener
 * stores the ad on success. show attaches interstitialShowCallBack and displays the ad. Dismissal
 * clears the ad, resets the shared full-screen flag in FullScreenAds, and starts the next preload.
 * A non-null interstitialAd marks a ready ad, and preload does nothing while one is held.
 */
package com.common.ads.googleplay;

import android.app.Activity;
import android.util.Log;

import com.common.ads.AILINAds;
import com.common.ads.AdsType;
import com.common.ads.FullScreenAds;
import com.common.ads.util.AdsInfoBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * 插页广告 谷歌广告实现
 *
 * */
public  class GoogleplayInterstitialAds extends AILINAds {



    private static final String TAG = "GOOGLEPLAYFull" ;
    /**
     * Non-null from a successful load until the ad is dismissed or fails to show.
     */
    private InterstitialAd interstitialAd;


    private InterstitialAdLoadCallback admobAdListener = new InterstitialAdLoadCallback(){


        @Override
        public void onAdFailedToLoad(LoadAdError adError) {

            // Handle the error
            Log.i( TAG, adError.getMessage() );
            // Clearing the ad here lets a later preload start a new request, since preload returns
            // early while an ad is held.
            interstitialAd = null;
            isLoad = false;
            if(listener!=null){
                listener.onLoadedFail(GoogleplayInterstitialAds.this);
            }
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            interstitialAd = ad;
            Log.i(TAG, "onAdLoaded");
            isLoad = true;
            if(listener!=null) {
                listener.onLoadedSuccess(GoogleplayInterstitialAds.this);
            }
        }

    };
    private FullScreenContentCallback interstitialShowCallBack = new FullScreenContentCallback(){
        @Override
        public void onAdDismissedFullScreenContent() {

            interstitialAd = null;
            Log.d(TAG,"The ad was dismissed.");
            isLoad = false;
            // Clearing the shared flag lets full-screen ads show again; show returns early while
            // it is set.
            FullScreenAds.setFullScreenAdsShowing(false);
            if(listener!=null){
                listener.onAdsClosed(GoogleplayInterstitialAds.this);
            }
            // The next ad is requested right after dismissal so that a following show can find it
            // ready.
            preload();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // A show failure is reported through onLoadedFail; the shared full-screen flag is not
            // changed and no new load is started here.
            interstitialAd = null;
            Log.d(TAG,"The ad failed to show.");
            isLoad = false;
            if(listener!=null){
                listener.onLoadedFail(GoogleplayInterstitialAds.this);
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.d(TAG,"The ad was shown.");
            // Setting the shared flag makes other full-screen show calls return early while this
            // ad is on screen.
            FullScreenAds.setFullScreenAdsShowing(true);
            if(listener!=null){

                listener.onAdsOpened(GoogleplayInterstitialAds.this);
            }
        }


    };
    public GoogleplayInterstitialAds(Activity context, AdsInfoBean mdAdsInfo) {
        super(context, mdAdsInfo);

    }

    void initConfig() {

    }


    @Override
    public void preload() {
        // Returns at once while a loaded ad is held, so repeated preloads do not replace it.
        if (interstitialAd != null)
            return;

        if (contextActivry == null)
            return;

        contextActivry.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initConfig();
                // isLoad stays false until admobAdListener.onAdLoaded sets it for the new ad.
                isLoad = false;

                AdRequest adRequestBuilder = new AdRequest.Builder().build();

                try {
                    InterstitialAd.load(contextActivry,adsInfo.getValue(),adRequestBuilder,admobAdListener);

                } catch (Exception e) {
                    if (listener != null) {
                        listener.onLoadedFail(GoogleplayInterstitialAds.this);
                    }

                }

            }
        });
    }

    @Override
    public boolean show() {
        // While any full-screen ad is on screen, the call reports true without showing anything,
        // so the caller treats the request as handled.
        if (FullScreenAds.isFullScreenAdsShowing()) {
            return true;
        }
        // The ad object, an activity to show on and the inherited loaded flag must all be present
        // before a show is posted.
        if (interstitialAd != null && contextActivry != null && isLoaded()) {

            contextActivry.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                // Checked again because a callback may clear the field between posting the
                // runnable and its run.
                if(interstitialAd!=null) {

                    interstitialAd.setFullScreenContentCallback(interstitialShowCallBack);
                    interstitialAd.show(contextActivry);
                }

                }
            });

            return true;
        } else {
            // Without a ready ad, the call starts a load and returns false; the ad is not shown
            // automatically when it arrives.
            preload();
            return false;
        }
    }

    @Override
    public void destroy(){

    }

    @Override
    public AdsType getAdsType() {
        return AdsType.INTERSTITIAL;
    }
}
