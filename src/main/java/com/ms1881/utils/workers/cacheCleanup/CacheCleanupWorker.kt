/*
 * Periodically clears old cache entries through NumberRepo in the background. WorkManager builds
 * the worker and calls doWork, while the companion's request only describes the schedule and does
 * nothing until it is enqueued.
 */
package com.ms1881.utils.workers.cacheCleanup

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkerParameters
import com.ms1881.numberentry.domain.NumberRepo
import java.util.concurrent.TimeUnit

class CacheCleanupWorker(
    context: Context, params: WorkerParameters,
    private val repo: NumberRepo,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // If this throws, the success result is skipped and the exception leaves doWork.
        repo.deleteOldCacheEntries()
        return Result.success()
    }

    companion object {
        private val constraints =
            Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .setRequiresDeviceIdle(true)
                .build()

        /**
         * Runs at most once per 7 days, and later whenever the battery or idle rules are not met.
         */
        val work = PeriodicWorkRequestBuilder<CacheCleanupWorker>(7, TimeUnit.DAYS)
                .setConstraints(constraints)
                .build()
    }
}
