// Stand-in for Huawei HMS Analytics' com.huawei.hms.analytics.HiAnalyticsTools (no registry serves the Huawei SDK):
// enableLog makes every instance write its reported events to the Android log.
package com.huawei.hms.analytics;

public final class HiAnalyticsTools {
    static volatile boolean logEnabled;

    private HiAnalyticsTools() {
    }

    public static void enableLog() {
        logEnabled = true;
    }
}
