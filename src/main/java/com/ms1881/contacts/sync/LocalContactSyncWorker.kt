/*
 * Runs ContactSynchronizer.sync as a one-time WorkManager job in the foreground, with an ongoing
 * notification shown while it runs.
 */
package com.ms1881.contacts.sync

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import com.ms1881.R
import com.ms1881.utils.notification.NotificationUtils

/**
 * The extra ContactSynchronizer argument means instances must come from a WorkerFactory that
 * supplies it, since the default factory passes only the context and the parameters.
 */
class LocalContactSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val contactSynchronizer: ContactSynchronizer
) : CoroutineWorker(context, params) {
    companion object {
        fun getWorkRequest(): WorkRequest {
            return OneTimeWorkRequest.Builder(LocalContactSyncWorker::class.java).build()
        }

        private const val NOTIFICATION_ID = 44002
    }

    override suspend fun doWork(): Result {
        // Any exception from setForeground or sync ends the work as a failure, not a retry, so
        // WorkManager does not run this request again.
        return try {
            setForeground(createForegroundInfo())
            contactSynchronizer.sync()
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    private fun createForegroundInfo(): ForegroundInfo {
        // The channel is created before the notification is built against its channel id.
        NotificationUtils.createContactSyncChannel(applicationContext)
        val builder = NotificationCompat.Builder(applicationContext, "ContactSyncChannelId")

        val notification = builder
            .setContentTitle("Synkroniserer kontakter")
            .setTicker("Synkroniserer kontakter")
            .setSmallIcon(R.drawable.ic_stat_notify_missed)
            .setOngoing(true)
            .build()

        return ForegroundInfo(NOTIFICATION_ID, notification)
    }
}
