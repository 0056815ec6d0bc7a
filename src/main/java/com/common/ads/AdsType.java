/*
 * Ad kinds, read from the config by constant name with valueOf; e.g. setup(4) picks REWARD.
 */
package com.common.ads;

/**
 * The kinds of ad; value is the number AdsManager.setup takes.
 */
public enum AdsType {
    SPLASH(1),
    BANNER(2),
    INTERSTITIAL(3),
    REWARD(4);

    public final int value;

    AdsType(int value) {
        this.value = value;
    }
}
