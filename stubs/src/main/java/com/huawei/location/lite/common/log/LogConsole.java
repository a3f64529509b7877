// Stand-in for Huawei HMS Location lite SDK's com.huawei.location.lite.common.log.LogConsole (no registry serves the Huawei SDK): the Android log.
package com.huawei.location.lite.common.log;

import android.util.Log;

public final class LogConsole {
    private LogConsole() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
