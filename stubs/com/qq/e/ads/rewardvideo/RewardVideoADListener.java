/* Stand-in for Tencent's GDT ad SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADLoad();

    void onADShow();

    void onReward();

    void onADClose();

    void onError(AdError error);
}
