/*
 * vivo rewarded video. Each loadAd creates a UnifiedVivoRewardVideoAd for the placement id with
 * the shared listener and loads it. The listener maps ready, failure, show, reward and close onto
 * the base class's handlers.
 */
package com.common.ads.vivo;

import android.app.Activity;

import com.common.ads.RewaredVideoAds;
import com.common.ads.util.AdsInfoBean;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.VivoAdError;

/**
 * 激励广告 vivo广告实现
 *
 * */
public class VivoRewaredAds extends RewaredVideoAds {

	private UnifiedVivoRewardVideoAd rewardedAd;

	private UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
		@Override
		public void onAdReady() {
			onAdLoaded();
		}

		@Override
		public void onAdFailed(VivoAdError error) {
			// The qualified call is needed because the listener's own onAdFailed(VivoAdError)
			// hides the base method of the same name.
			VivoRewaredAds.this.onAdFailed(error.getMsg());
		}

		@Override
		public void onAdShow() {
			onAdShown();
		}

		@Override
		public void onRewardVerify() {
			// No amount is given, so a verified reward counts as 1.
			onRewardEarned(1);
		}

		@Override
		public void onAdClose() {
			onAdClosed();
		}
	};

	public VivoRewaredAds(Activity activity, AdsInfoBean adsinfo) {
		super(activity, adsinfo);
	}

	@Override
	protected void loadAd() {
		rewardedAd = new UnifiedVivoRewardVideoAd(contextActivry, adsInfo.getValue(), rewardVideoAdListener);
		rewardedAd.loadAd();
	}

	@Override
	protected boolean hasAd() {
		return rewardedAd != null;
	}

	@Override
	protected void showAd() {
		rewardedAd.showAd(contextActivry);
	}

	@Override
	protected void clearAd() {
		rewardedAd = null;
	}
}
