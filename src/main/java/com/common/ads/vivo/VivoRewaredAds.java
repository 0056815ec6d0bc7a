package com.common.ads.vivo;

import android.app.Activity;
import android.util.Log;

import com.common.ads.AILINAds;
import com.common.ads.AdsType;
import com.common.ads.FullScreenAds;
import com.common.ads.RewaredAdsAdapter;
import com.common.ads.util.AdsInfoBean;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.VivoAdError;

/**
 * 激励广告 vivo广告实现
 *
 * */
public class VivoRewaredAds extends AILINAds {

	private static final String TAG = "VivoRewaredAds";
	private final Object mLock = new Object();
	private UnifiedVivoRewardVideoAd rewardedAd;
	private boolean mIsRewardedVideoLoading;
	private boolean isSkip = true;
	private int count = -1;

	private UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {

		@Override
		public void onAdReady() {
			Log.d(TAG, "onAdReady");
			synchronized (mLock) {
				isLoad = true;
				mIsRewardedVideoLoading = false;
			}
			if (listener != null) {
				listener.onLoadedSuccess(VivoRewaredAds.this);
				if (isAutoShow) show();
			}
		}

		@Override
		public void onAdFailed(VivoAdError error) {
			Log.d(TAG, "onAdFailed:" + error.getMsg());
			rewardedAd = null;
			synchronized (mLock) {
				isLoad = false;
				mIsRewardedVideoLoading = false;
			}
			if (listener != null) {
				listener.onLoadedFail(VivoRewaredAds.this);
			}
		}

		@Override
		public void onAdShow() {
			Log.d(TAG, "onAdShow");
			FullScreenAds.setFullScreenAdsShowing(true);
			if (listener != null) {
				listener.onAdsOpened(VivoRewaredAds.this);
			}
		}

		@Override
		public void onRewardVerify() {
			Log.d(TAG, "onRewardVerify");
			isSkip = false;
			count = 1;
		}

		@Override
		public void onAdClose() {
			Log.d(TAG, "onAdClose");
			rewardedAd = null;
			isLoad = false;
			FullScreenAds.setFullScreenAdsShowing(false);
			if (listener != null) {
				// A reward listener gets onRewarded instead of onAdsClosed, never both.
				if (listener instanceof RewaredAdsAdapter.RewaredAdsListener) {
					((RewaredAdsAdapter.RewaredAdsListener) listener).onRewarded("Reward", count, isSkip);
				} else {
					listener.onAdsClosed(VivoRewaredAds.this);
				}
			}
			preload();
		}
	};

	public VivoRewaredAds(Activity activity, AdsInfoBean adsinfo) {
		super(activity, adsinfo);
	}

	@Override
	public void preload() {
		if (rewardedAd != null)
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
					isLoad = false;
					mIsRewardedVideoLoading = true;
				}
				rewardedAd = new UnifiedVivoRewardVideoAd(contextActivry, adsInfo.getValue(), rewardVideoAdListener);
				rewardedAd.loadAd();
			}
		});
	}

	@Override
	public boolean show() {
		// While any full-screen ad is up, this does nothing and reports true.
		if (FullScreenAds.isFullScreenAdsShowing()) {
			return true;
		}
		if (!isLoaded() || rewardedAd == null || contextActivry == null) {
			preload();
			return false;
		}
		// Skipped with count -1 unless onRewardVerify arrives before closing.
		isSkip = true;
		count = -1;
		contextActivry.runOnUiThread(new Runnable() {
			public void run() {
				if (rewardedAd == null)
					return;
				rewardedAd.showAd(contextActivry);
			}
		});
		return true;
	}

	@Override
	public void destroy() {
		this.contextActivry = null;
	}

	@Override
	public AdsType getAdsType() {
		return AdsType.REWARD;
	}
}
