/*
 * Lazy, synchronized singleton holding one boolean, which is false until setSupportSplashClickEye
 * sets it. The instance lives for the whole process.
 */
package com.common.ads.pangle;

/**
 * Keeps whether Pangle's splash click-eye (the small window left after the splash) is used.
 */
public class SplashClickEyeManager {
    private static SplashClickEyeManager instance;
    private boolean mSupportSplashClickEye = false;

    public static synchronized SplashClickEyeManager getInstance() {
        if (instance == null) {
            instance = new SplashClickEyeManager();
        }
        return instance;
    }

    public void setSupportSplashClickEye(boolean isSupportSplashClickEye) {
        this.mSupportSplashClickEye = isSupportSplashClickEye;
    }
}
