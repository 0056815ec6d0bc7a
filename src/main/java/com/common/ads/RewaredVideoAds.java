/*
 * Template for rewarded video across networks. preload() posts loadAd() to the UI thread, guarded
 * by mLock so that a second load waits for the first to end, and the subclass's callbacks land in
 * onAdLoaded or onAdFailed. show() posts showAd(). onAdShown raises the FullScreenAds flag and
 * onRewardEarned records the amount. onAdClosed drops the ad, lowers the flag, reports the outcome
 * and calls preload() for the next ad.
 */
package com.common.ads;

import android.app.Activity;
import android.util.Log;

import com.common.ads.util.AdsInfoBean;

/**
 * A network's rewarded video, in the form of GoogleplayRewaredAds: preload loads one ad at a time,
 * show() plays a loaded one, and closing reports the reward and loads the next. A subclass makes
 * the network's calls and passes its events to the on* methods.
 */
public abstract class RewaredVideoAds extends AILINAds {
	/**
	 * Guards isLoad and mIsRewardedVideoLoading between the task preload posts and the load
	 * callbacks.
	 */
	private final Object mLock = new Object();
	private boolean mIsRewardedVideoLoading;
	private boolean isSkip = true;
	/**
	 * Reward amount from onRewardEarned; -1 means none was reported since the last show().
	 */
	private int count = -1;

	public RewaredVideoAds(Activity activity, AdsInfoBean adsinfo) {
		super(activity, adsinfo);
	}

	/** Asks the network for an ad for adsInfo.getValue(). */
	protected abstract void loadAd();

	/** Whether the network's ad object is held. */
	protected abstract boolean hasAd();

	/** Plays the held ad. */
	protected abstract void showAd();

	/** Drops the held ad. */
	protected abstract void clearAd();

	protected void onAdLoaded() {
		Log.d(getClass().getSimpleName(), "onAdLoaded");
		synchronized (mLock) {
			isLoad = true;
			mIsRewardedVideoLoading = false;
		}
		// Auto-show runs only when a listener is set, and show() then re-checks isLoad, hasAd and
		// the full-screen flag.
		if (listener != null) {
			listener.onLoadedSuccess(this);
			if (isAutoShow) show();
		}
	}

	protected void onAdFailed(String message) {
		Log.d(getClass().getSimpleName(), "onAdFailed:" + message);
		// Dropping the network's object makes hasAd() return false, so the next preload() is not
		// short-circuited.
		clearAd();
		synchronized (mLock) {
			isLoad = false;
			mIsRewardedVideoLoading = false;
		}
		if (listener != null) {
			listener.onLoadedFail(this);
		}
	}

	protected void onAdShown() {
		FullScreenAds.setFullScreenAdsShowing(true);
		if (listener != null) {
			listener.onAdsOpened(this);
		}
	}

	protected void onRewardEarned(int amount) {
		isSkip = false;
		count = amount;
	}

	protected void onAdClosed() {
		// Clears the ad before the preload() below; otherwise hasAd() would still be true and no
		// new load would start.
		clearAd();
		isLoad = false;
		FullScreenAds.setFullScreenAdsShowing(false);
		if (listener != null) {
			// A reward listener gets onRewarded instead of onAdsClosed, never both.
			if (listener instanceof RewaredAdsAdapter.RewaredAdsListener) {
				((RewaredAdsAdapter.RewaredAdsListener) listener).onRewarded("Reward", count, isSkip);
			} else {
				listener.onAdsClosed(this);
			}
		}
		// Reloads right away, which is why the Google Play tests see a second "loaded" after the
		// close.
		preload();
	}

	@Override
	public void preload() {
		// A held ad means a load already succeeded, so nothing is posted; contextActivry is null
		// after destroy().
		if (hasAd())
			return;
		if (contextActivry == null)
			return;
		contextActivry.runOnUiThread(new Runnable() {
			public void run() {
				synchronized (mLock) {
					// Only one load runs at a time.
					if (mIsRewardedVideoLoading) {
						return;
					}
					// Cleared before loading so that isLoaded() stays false until onAdLoaded.
					isLoad = false;
					mIsRewardedVideoLoading = true;
				}
				loadAd();
			}
		});
	}

	@Override
	public boolean show() {
		// While any full-screen ad is up, this does nothing and reports true.
		if (FullScreenAds.isFullScreenAdsShowing()) {
			return true;
		}
		// A not-ready ad starts a load instead, so the caller can retry show() later; e.g. the
		// first show() of a fresh ad returns false and triggers the load.
		if (!isLoaded() || !hasAd() || contextActivry == null) {
			preload();
			return false;
		}
		// Skipped with count -1 unless the network reports the reward before closing.
		isSkip = true;
		count = -1;
		contextActivry.runOnUiThread(new Runnable() {
			public void run() {
				// Re-checked on the UI thread because onAdFailed or onAdClosed can clear the ad
				// before this task runs.
				if (hasAd())
					showAd();
			}
		});
		return true;
	}

	@Override
	public void destroy() {
		// Only the activity is dropped; the held ad and listener stay. Later preload() calls
		// return at once, and show() returns false unless a full-screen ad is up.
		this.contextActivry = null;
	}

	@Override
	public AdsType getAdsType() {
		return AdsType.REWARD;
	}
}
