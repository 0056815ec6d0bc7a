/* Stand-in for the vivo ad SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.vivo.mobilead.unified.reward;

public class VivoAdError {
    private final String msg;

    public VivoAdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
