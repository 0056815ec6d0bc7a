/*
 * Loads a Google Mobile Ads rewarded ad, shows it on request, and reports the result to the shared
 * listener when the ad closes. preload starts at most one request at a time, using
 * mIsRewardedVideoLoading under mLock. The load callback stores the ad and can show it
 * automatically. show resets isSkip and count, the earned-reward listener fills them in, and the
 * dismiss callback passes them on and preloads the next ad. The instance watches activity
 * lifecycle and destroys itself when its own activity is destroyed.
 */
package com.common.ads.googleplay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.common.ads.AILINAds;
import com.common.ads.AdsType;
import com.common.ads.FullScreenAds;
import com.common.ads.RewaredAdsAdapter;
import com.common.ads.util.AdsInfoBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * 激励广告 谷歌广告实现
 *
 * */
public class GoogleplayRewaredAds extends AILINAds implements Application.ActivityLifecycleCallbacks{

	private static final String TAG = "GOOGLEPLAYRewaredAds";
	/**
	 * Guards mIsRewardedVideoLoading so that overlapping preload calls start only one
	 * RewardedAd.load request.
	 */
	private final Object mLock = new Object();
	private boolean isLoading;
	private RewardedAd rewardedAd;
	/**
	 * True from issuing RewardedAd.load until either load callback runs.
	 */
	private boolean mIsRewardedVideoLoading;
	/**
	 * Reward state for the current showing. Example: show sets true and -1; if the user earns a
	 * reward of amount 10, onUserEarnedReward makes it false and 10, while closing early leaves
	 * true and -1.
	 */
	private boolean isSkip=true;
	private int count=-1;

	private RewardedAdLoadCallback rewardedAdLoadCallback =  new RewardedAdLoadCallback(){

		@Override
		public void onAdFailedToLoad(LoadAdError adError) {

			Log.d(TAG, adError.getMessage());
			mIsRewardedVideoLoading = false;
			rewardedAd = null;
			isLoad = false;
			synchronized (mLock) {
				mIsRewardedVideoLoading = false;
			}
			if (listener != null) {
				listener.onLoadedFail(GoogleplayRewaredAds.this);
			}
		}

		@Override
		public void onAdLoaded(RewardedAd ad) {
			Log.d(TAG, "onAdLoaded");
			mIsRewardedVideoLoading = false;
			rewardedAd = ad;
			synchronized (mLock) {
				isLoad = true;
				mIsRewardedVideoLoading = false;

			}
			if (listener != null) {
				listener.onLoadedSuccess(GoogleplayRewaredAds.this);
				// Auto-show is tried only when a listener is set, because the call sits inside the
				// listener check.
				if (isAutoShow) show();
			}
		}
	};
	private FullScreenContentCallback rewardedShowCalleback =  new FullScreenContentCallback() {
		@Override
		public void onAdShowedFullScreenContent() {
			Log.d(TAG, "onAdShowedFullScreenContent");

			FullScreenAds.setFullScreenAdsShowing(true);
			if (listener != null) {
				listener.onAdsOpened(GoogleplayRewaredAds.this);
			}
		}

		@Override
		public void onAdFailedToShowFullScreenContent(AdError adError) {
			Log.d(TAG, "onAdFailedToShowFullScreenContent");
			// A show failure drops the ad and reports onLoadedFail; the full-screen flag is left
			// as is and no preload is started.
			rewardedAd=null;
			isLoad = false;
			if (listener != null) {
				listener.onLoadedFail(GoogleplayRewaredAds.this);
			}
		}

		@Override
		public void onAdDismissedFullScreenContent() {
			Log.d(TAG, "onAdDismissedFullScreenContent");
			rewardedAd=null;
			isLoad = false;
			FullScreenAds.setFullScreenAdsShowing(false);

			if (listener != null) {
				// A RewaredAdsListener gets only onRewarded here, never onAdsClosed; any other
				// listener gets onAdsClosed without the reward data.
				if(listener instanceof RewaredAdsAdapter.RewaredAdsListener) {
					((RewaredAdsAdapter.RewaredAdsListener)listener).onRewarded("Reward",count,isSkip) ;
				}else{
					listener.onAdsClosed(GoogleplayRewaredAds.this);
				}
				// The next ad is preloaded only when a listener is set.
				preload();
			}
		}

	};
	private OnUserEarnedRewardListener onRewardedListener = new OnUserEarnedRewardListener() {
		@Override
		public void  onUserEarnedReward(RewardItem rewardItem) {
			Log.d("TAG", "The user earned the reward.");
			// Runs before dismissal, so onAdDismissedFullScreenContent reads the earned amount and
			// skip false.
			isSkip = false;
			count=rewardItem.getAmount();

		}
	};
	public GoogleplayRewaredAds(final Activity activity, AdsInfoBean adsinfo) {
		super(activity, adsinfo);
		this.contextActivry.getApplication().registerActivityLifecycleCallbacks(GoogleplayRewaredAds.this);
	}

	@Override
	public void preload() {

		// A held ad means one is ready, so no new request is made.
		if (rewardedAd != null)
			return;
		if (contextActivry == null)
			return;
		contextActivry.runOnUiThread(new Runnable() {
			public void run() {
				// When the loaded flag is already set, success is reported again and auto-show is
				// tried, instead of starting another request.
				if (isLoaded()) {
					if (listener != null) {
						listener.onLoadedSuccess(GoogleplayRewaredAds.this);
					}
					if (isAutoShow)
						show();
				} else {
					initConfig();
					synchronized (mLock) {
						// A request is already in flight, and its callback will report the result,
						// so no second load is issued.
						if (mIsRewardedVideoLoading) {

							return;
						}
						isLoad = false;
						mIsRewardedVideoLoading = true;
						AdRequest adRequestBuilder = new AdRequest.Builder().build();

						RewardedAd.load(contextActivry, adsInfo.getValue(), adRequestBuilder, rewardedAdLoadCallback);

					}
				}
			}
		});

	}

	@Override
	public boolean show() {

		if (FullScreenAds.isFullScreenAdsShowing()) {
			return true;
		}

		// Any missing piece triggers a preload and a false return; the ad is not shown when that
		// load finishes unless isAutoShow is set.
		if (!isLoaded() || rewardedAd == null || contextActivry == null)
		{
			preload();
			return false;
		}
		// Reset before each showing so that a reward from an earlier ad cannot carry over into
		// this one.
		isSkip = true;
		count=-1;
		contextActivry.runOnUiThread(new Runnable() {
			public void run() {
				initConfig();
				// Checked again because a callback may clear the ad before this runnable runs.
				if (rewardedAd == null)
					return;

				rewardedAd.setFullScreenContentCallback(rewardedShowCalleback);
				rewardedAd.show(contextActivry, onRewardedListener);


			}

		});

		return true;
	}

	@Override
	public void destroy() {
		if (contextActivry != null)
			contextActivry.runOnUiThread(new Runnable() {
			public void run() {

				}

			});
		if (contextActivry != null)
			contextActivry.getApplication().unregisterActivityLifecycleCallbacks(this);
		// With the activity cleared, preload returns at once and show returns false from then on.
		this.contextActivry = null;
	}


	@Override
	public AdsType getAdsType() {
		return AdsType.REWARD;
	}

	private void initConfig(){
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Only the destruction of the owning activity tears this ad down; destroy also unregisters
		// these callbacks.
		if (activity == contextActivry) {
			destroy();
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
}
