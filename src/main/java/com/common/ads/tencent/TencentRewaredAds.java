/*
 * Tencent rewarded video. Each loadAd creates a new RewardVideoAD for the placement id with one
 * shared listener and starts its load. That listener maps load, error, show, reward and close onto
 * the base class's handlers.
 */
package com.common.ads.tencent;

import android.app.Activity;

import com.common.ads.RewaredVideoAds;
import com.common.ads.util.AdsInfoBean;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * 激励广告 腾讯广告实现
 *
 * */
public class TencentRewaredAds extends RewaredVideoAds {

	private RewardVideoAD rewardedAd;

	private RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
		@Override
		public void onADLoad() {
			onAdLoaded();
		}

		@Override
		public void onError(AdError error) {
			onAdFailed(error.getErrorMsg());
		}

		@Override
		public void onADShow() {
			onAdShown();
		}

		@Override
		public void onReward() {
			// The callback carries no amount, so every reward is recorded with count 1.
			onRewardEarned(1);
		}

		@Override
		public void onADClose() {
			onAdClosed();
		}
	};

	public TencentRewaredAds(Activity activity, AdsInfoBean adsinfo) {
		super(activity, adsinfo);
	}

	@Override
	protected void loadAd() {
		// A fresh object is made per load. Storing it here makes hasAd() true before onADLoad,
		// which is why show() also checks isLoaded() before it plays.
		rewardedAd = new RewardVideoAD(contextActivry, adsInfo.getValue(), rewardVideoADListener);
		rewardedAd.loadAD();
	}

	@Override
	protected boolean hasAd() {
		return rewardedAd != null;
	}

	@Override
	protected void showAd() {
		rewardedAd.showAD(contextActivry);
	}

	@Override
	protected void clearAd() {
		rewardedAd = null;
	}
}
