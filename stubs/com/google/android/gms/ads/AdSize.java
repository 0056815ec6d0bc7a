/* Stand-in for the Google Mobile Ads SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
