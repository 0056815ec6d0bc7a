/* Stand-in for the Start.io SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.startapp.sdk.adsbase;

import android.content.Context;

/** Keeps the app id; ads load only once it is given and not empty. */
public class StartAppSDK {
    public static String appId;

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        // The returnAdsEnabled flag is ignored in this stub.
        StartAppSDK.appId = appId;
    }

    public static boolean isReady() {
        return appId != null && !appId.isEmpty();
    }
}
