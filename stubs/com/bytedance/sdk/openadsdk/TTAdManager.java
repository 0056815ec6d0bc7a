/* Stand-in for the Pangle SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
