/* Stand-in for the Start.io SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.startapp.sdk.adsbase;

public interface VideoListener {
    void onVideoCompleted();
}
