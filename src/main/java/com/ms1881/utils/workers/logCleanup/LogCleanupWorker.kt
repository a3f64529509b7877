/*
 * Periodically clears old search log entries through SearchLogRepository in the background.
 * WorkManager builds the worker and calls doWork, while the companion's request only sets the
 * schedule and has no effect until it is enqueued.
 */
package com.ms1881.utils.workers.logCleanup

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkerParameters
import com.ms1881.home.searchLog.data.SearchLogRepository
import java.util.concurrent.TimeUnit

class LogCleanupWorker(
    context: Context,
    params: WorkerParameters,
    private val repo: SearchLogRepository,
): CoroutineWorker(context,params) {
    override suspend fun doWork(): Result {
        // If this throws, the success result is never returned and the exception leaves doWork.
        repo.deleteOldEntries()
        return Result.success()
    }

    companion object {
        private val constraints =
            Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .setRequiresDeviceIdle(true)
                .build()

        /**
         * Runs at most once every 7 days, and is delayed while the battery is low or the device is
         * not idle.
         */
        val work = PeriodicWorkRequestBuilder<LogCleanupWorker>(7,TimeUnit.DAYS)
            .setConstraints(constraints)
            .build()
    }
}
