/* Stand-in for the Google Mobile Ads SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
