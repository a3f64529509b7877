/*
 * Registers a notification builder in Koin, bound to the CallerIDChannelId channel.
 */
package com.ms1881.utils.notification

import androidx.core.app.NotificationCompat
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val notificationModule = module {
    // single makes every injection share one builder instance, so settings applied by one user
    // carry over to the next.
    single {
        NotificationCompat
            .Builder(androidContext(), "CallerIDChannelId")
    }
}
