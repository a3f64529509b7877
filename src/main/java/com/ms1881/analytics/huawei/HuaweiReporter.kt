/*
 * Sends analytics to Huawei HMS Analytics. init enables SDK logging, fetches the instance and
 * turns on analytics and auto-collection before it applies the user id. Any call made before init
 * does nothing, because the instance is still null.
 */
package com.ms1881.analytics.huawei

import android.content.Context
import android.os.Bundle
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsInstance
import com.huawei.hms.analytics.HiAnalyticsTools

object HuaweiReporter {

    @Volatile private var instance: HiAnalyticsInstance? = null

    fun init(context: Context, userId: String) {
        HiAnalyticsTools.enableLog()
        instance = HiAnalytics.getInstance(context)
        instance?.setAnalyticsEnabled(true)
        instance?.setAutoCollectionEnabled(true)
        setUserId(userId)
    }

    fun setUserId(userId: String) {
        if (userId.isBlank()) {
            return
        }
        instance?.setUserId(userId)
    }

    fun logEvent(eventKey: String, bundle: Bundle?) {
        instance?.onEvent(eventKey, bundle)
    }
}
