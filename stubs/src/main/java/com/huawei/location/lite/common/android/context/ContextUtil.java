// Stand-in for Huawei HMS Location lite SDK's com.huawei.location.lite.common.android.context.ContextUtil (no registry serves the Huawei SDK):
// the running application.
package com.huawei.location.lite.common.android.context;

import android.app.ActivityThread;
import android.content.Context;

public final class ContextUtil {
    private ContextUtil() {
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
