/*
 * Holds a package-private static that isReportBiddingLoss returns. It starts at
 * REPORT_BIDDING_DISABLE, and code in this package can set it to the LOSS or WIN constant.
 */
package com.common.ads.tencent;

/**
 * The bidding-report setting of the Tencent splash: report a loss, a win, or (by default)
 * nothing.
 */
public class DemoUtil {
    public static final int REPORT_BIDDING_DISABLE = -1;
    public static final int REPORT_BIDDING_LOSS = 0;
    public static final int REPORT_BIDDING_WIN = 1;
    static int reportBiddingLoss = REPORT_BIDDING_DISABLE;

    public static int isReportBiddingLoss() {
        return reportBiddingLoss;
    }
}
