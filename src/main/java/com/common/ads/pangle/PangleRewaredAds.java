/*
 * Pangle rewarded video. loadAd builds an AdSlot from the placement id and asks a lazily created
 * TTAdNative for an ad, and the load callback stores the TTRewardVideoAd and calls onAdLoaded or
 * onAdFailed. showAd attaches the interaction listener, which maps show, verified reward and close
 * onto the base class's handlers.
 */
package com.common.ads.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.common.ads.RewaredVideoAds;
import com.common.ads.util.AdsInfoBean;

/**
 * 激励广告 穿山甲广告实现
 *
 * */
public class PangleRewaredAds extends RewaredVideoAds {

	private TTAdNative adNative;
	private TTRewardVideoAd rewardedAd;

	private TTAdNative.RewardVideoAdListener rewardedAdLoadCallback = new TTAdNative.RewardVideoAdListener() {
		@Override
		public void onError(int code, String message) {
			// Code and message are joined with a space into the failure text that onAdFailed logs.
			onAdFailed(code + " " + message);
		}

		@Override
		public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
			rewardedAd = ad;
			onAdLoaded();
		}
	};
	private TTRewardVideoAd.RewardAdInteractionListener rewardedShowCalleback = new TTRewardVideoAd.RewardAdInteractionListener() {
		@Override
		public void onAdShow() {
			onAdShown();
		}

		@Override
		public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
			// Only a verified reward is recorded; otherwise count stays -1 and the close reports a
			// skip.
			if (rewardVerify) {
				onRewardEarned(rewardAmount);
			}
		}

		@Override
		public void onAdClose() {
			onAdClosed();
		}
	};

	public PangleRewaredAds(Activity activity, AdsInfoBean adsinfo) {
		super(activity, adsinfo);
	}

	@Override
	protected void loadAd() {
		if (adNative == null) {
			// Created once and reused for later loads, bound to the activity held at the first
			// load.
			adNative = TTAdSdk.getAdManager().createAdNative(contextActivry);
		}
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(adsInfo.getValue())
				.build();
		adNative.loadRewardVideoAd(adSlot, rewardedAdLoadCallback);
	}

	@Override
	protected boolean hasAd() {
		return rewardedAd != null;
	}

	@Override
	protected void showAd() {
		// Attached on each show, before playing, so that show and close events reach this
		// instance.
		rewardedAd.setRewardAdInteractionListener(rewardedShowCalleback);
		rewardedAd.showRewardVideoAd(contextActivry);
	}

	@Override
	protected void clearAd() {
		rewardedAd = null;
	}
}
