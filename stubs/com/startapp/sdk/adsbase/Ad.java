/* Stand-in for the Start.io SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.startapp.sdk.adsbase;

public class Ad {
    protected String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
