// Stand-in for Huawei HMS Analytics' com.huawei.hms.analytics.HiAnalyticsInstance (no registry serves the Huawei
// SDK). HiAnalytics' collection server is outside: while analytics is enabled, an event is reported to the Android
// log (when HiAnalyticsTools.enableLog was called) with the user id it belongs to.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {
    private volatile boolean analyticsEnabled = true;
    private volatile boolean autoCollectionEnabled;
    private volatile String userId;

    HiAnalyticsInstance() {
    }

    public void setAnalyticsEnabled(boolean enabled) {
        analyticsEnabled = enabled;
    }

    public void setAutoCollectionEnabled(boolean enabled) {
        // Stored with no effect, while HMS Analytics turns automatic event collection on or off
        // with it.
        autoCollectionEnabled = enabled;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void onEvent(String eventId, Bundle params) {
        if (analyticsEnabled && HiAnalyticsTools.logEnabled) {
            Log.i("HiAnalytics", eventId + " user=" + userId + " params=" + params);
        }
    }
}
