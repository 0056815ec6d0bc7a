/* Stand-in for Tencent's GDT ad SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.qq.e.comm.util;

public class AdError {
    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
