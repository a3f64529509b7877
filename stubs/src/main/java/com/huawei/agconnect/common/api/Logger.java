// Stand-in for Huawei AGConnect's com.huawei.agconnect.common.api.Logger (no registry serves the Huawei SDK):
// writes to the Android log.
package com.huawei.agconnect.common.api;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
