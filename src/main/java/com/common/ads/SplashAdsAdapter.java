/*
 * SPLASH adapter. AdsManager feeds it every config entry, and it builds a TencentSplashAds for
 * each Tencent splash entry. It registers that ad in both lists through pushRandAds, which also
 * starts its load, and redraws currentAds after each one.
 */
package com.common.ads;

import android.app.Activity;

import com.common.ads.tencent.TencentSplashAds;
import com.common.ads.util.AdsInfoBean;

/**
 * 开屏广告适配器
 */
public class SplashAdsAdapter extends AdsAdapter {

    public SplashAdsAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onAdsInit(AdsInfoBean adsInfo) {
        // Only SPLASH entries are taken; a platform without a splash leaves ads null.
        if (adsInfo.getAds_type() == AdsType.SPLASH) {
            AILINAds ads = null;
            switch (adsInfo.getAds_platform()) {
                case TENCENT:
                    ads = new TencentSplashAds(mainActivity, adsInfo);
                    break;
            }
            if (ads != null) {
                Adses.add(ads);
                pushRandAds(adsInfo, ads);
                // Redrawn on every added ad; e.g. with two Tencent splash entries, the pick is
                // random over both once the second arrives.
                currentAds = randAds();
            }
        }
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.SPLASH;
    }
}
