package com.common.ads.tencent;

import android.app.Activity;
import android.util.Log;

import com.common.ads.AILINAds;
import com.common.ads.AdsType;
import com.common.ads.FullScreenAds;
import com.common.ads.RewaredAdsAdapter;
import com.common.ads.util.AdsInfoBean;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * 激励广告 腾讯广告实现
 *
 * */
public class TencentRewaredAds extends AILINAds {

	private static final String TAG = "TencentRewaredAds";
	private final Object mLock = new Object();
	private RewardVideoAD rewardedAd;
	private boolean mIsRewardedVideoLoading;
	private boolean isSkip = true;
	private int count = -1;

	private RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {

		@Override
		public void onADLoad() {
			Log.d(TAG, "onADLoad");
			synchronized (mLock) {
				isLoad = true;
				mIsRewardedVideoLoading = false;
			}
			if (listener != null) {
				listener.onLoadedSuccess(TencentRewaredAds.this);
				if (isAutoShow) show();
			}
		}

		@Override
		public void onError(AdError error) {
			Log.d(TAG, "onError:" + error.getErrorMsg());
			rewardedAd = null;
			synchronized (mLock) {
				isLoad = false;
				mIsRewardedVideoLoading = false;
			}
			if (listener != null) {
				listener.onLoadedFail(TencentRewaredAds.this);
			}
		}

		@Override
		public void onADShow() {
			Log.d(TAG, "onADShow");
			FullScreenAds.setFullScreenAdsShowing(true);
			if (listener != null) {
				listener.onAdsOpened(TencentRewaredAds.this);
			}
		}

		@Override
		public void onReward() {
			Log.d(TAG, "onReward");
			isSkip = false;
			count = 1;
		}

		@Override
		public void onADClose() {
			Log.d(TAG, "onADClose");
			rewardedAd = null;
			isLoad = false;
			FullScreenAds.setFullScreenAdsShowing(false);
			if (listener != null) {
				// A reward listener gets onRewarded instead of onAdsClosed, never both.
				if (listener instanceof RewaredAdsAdapter.RewaredAdsListener) {
					((RewaredAdsAdapter.RewaredAdsListener) listener).onRewarded("Reward", count, isSkip);
				} else {
					listener.onAdsClosed(TencentRewaredAds.this);
				}
			}
			preload();
		}
	};

	public TencentRewaredAds(Activity activity, AdsInfoBean adsinfo) {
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
				rewardedAd = new RewardVideoAD(contextActivry, adsInfo.getValue(), rewardVideoADListener);
				rewardedAd.loadAD();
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
		// Skipped with count -1 unless onReward arrives before closing.
		isSkip = true;
		count = -1;
		contextActivry.runOnUiThread(new Runnable() {
			public void run() {
				if (rewardedAd == null)
					return;
				rewardedAd.showAD(contextActivry);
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
