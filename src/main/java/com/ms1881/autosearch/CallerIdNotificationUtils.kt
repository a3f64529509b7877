/*
 * Builds a minimal caller ID notification on a fixed channel id, stamped with the current time and
 * without ticker text.
 */
package com.ms1881.autosearch

import android.app.Notification
import android.content.Context
import android.os.Build

object CallerIdNotificationUtils {
    fun getCallerIdNotification(launchContext: Context): Notification? {
        var notification: Notification? = null

        // Below API 26 the method returns null, because the builder constructor that takes a
        // channel id exists only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = Notification.Builder(
                launchContext.applicationContext,
                "CallerIDChannelId"
            )
                .setSmallIcon(2131230949)
                .setTicker(null)
                .setWhen(System.currentTimeMillis())
                .build()
        }

        return notification
    }
}
