// Stand-in for Huawei HMS Analytics' com.huawei.hms.analytics.HiAnalytics (no registry serves the Huawei SDK): one
// HiAnalyticsInstance per process.
package com.huawei.hms.analytics;

import android.content.Context;

public final class HiAnalytics {
    private static HiAnalyticsInstance instance;

    private HiAnalytics() {
    }

    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalyticsInstance();
        }
        return instance;
    }
}
