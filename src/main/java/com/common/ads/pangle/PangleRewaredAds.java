package com.common.ads.pangle;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.common.ads.AILINAds;
import com.common.ads.AdsType;
import com.common.ads.FullScreenAds;
import com.common.ads.RewaredAdsAdapter;
import com.common.ads.util.AdsInfoBean;

/**
 * 激励广告 穿山甲广告实现
 *
 * */
public class PangleRewaredAds extends AILINAds {

	private static final String TAG = "PangleRewaredAds";
	private final Object mLock = new Object();
	private TTAdNative adNative;
	private TTRewardVideoAd rewardedAd;
	private boolean mIsRewardedVideoLoading;
	private boolean isSkip = true;
	private int count = -1;

	private TTAdNative.RewardVideoAdListener rewardedAdLoadCallback = new TTAdNative.RewardVideoAdListener() {

		@Override
		public void onError(int code, String message) {
			Log.d(TAG, "onError:" + code + " " + message);
			rewardedAd = null;
			synchronized (mLock) {
				isLoad = false;
				mIsRewardedVideoLoading = false;
			}
			if (listener != null) {
				listener.onLoadedFail(PangleRewaredAds.this);
			}
		}

		@Override
		public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
			Log.d(TAG, "onRewardVideoAdLoad");
			rewardedAd = ad;
			synchronized (mLock) {
				isLoad = true;
				mIsRewardedVideoLoading = false;
			}
			if (listener != null) {
				listener.onLoadedSuccess(PangleRewaredAds.this);
				if (isAutoShow) show();
			}
		}
	};
	private TTRewardVideoAd.RewardAdInteractionListener rewardedShowCalleback = new TTRewardVideoAd.RewardAdInteractionListener() {
		@Override
		public void onAdShow() {
			Log.d(TAG, "onAdShow");
			FullScreenAds.setFullScreenAdsShowing(true);
			if (listener != null) {
				listener.onAdsOpened(PangleRewaredAds.this);
			}
		}

		@Override
		public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
			Log.d(TAG, "onRewardVerify:" + rewardVerify);
			if (rewardVerify) {
				isSkip = false;
				count = rewardAmount;
			}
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
					listener.onAdsClosed(PangleRewaredAds.this);
				}
			}
			preload();
		}
	};

	public PangleRewaredAds(Activity activity, AdsInfoBean adsinfo) {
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
				if (adNative == null) {
					adNative = TTAdSdk.getAdManager().createAdNative(contextActivry);
				}
				AdSlot adSlot = new AdSlot.Builder()
						.setCodeId(adsInfo.getValue())
						.build();
				adNative.loadRewardVideoAd(adSlot, rewardedAdLoadCallback);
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
		// Skipped with count -1 unless onRewardVerify confirms the reward before closing.
		isSkip = true;
		count = -1;
		contextActivry.runOnUiThread(new Runnable() {
			public void run() {
				if (rewardedAd == null)
					return;
				rewardedAd.setRewardAdInteractionListener(rewardedShowCalleback);
				rewardedAd.showRewardVideoAd(contextActivry);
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
