/*
 * Koin module that registers the two cleanup workers as factories. Each factory is qualified by
 * its worker class and also bound to ListenableWorker. A new instance is built on each resolution
 * from WorkerParameters passed as a parameter, plus injected dependencies.
 */
package com.ms1881.utils.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.ms1881.home.searchLog.data.SearchLogRepository
import com.ms1881.numberentry.domain.NumberRepo
import com.ms1881.utils.workers.cacheCleanup.CacheCleanupWorker
import com.ms1881.utils.workers.logCleanup.LogCleanupWorker
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val cleanupModule = module {
    factory(named<LogCleanupWorker>()) { (workerParams: WorkerParameters) ->
        LogCleanupWorker(
            get<Context>(),
            workerParams,
            get<SearchLogRepository>()
        )
    } bind ListenableWorker::class
    // Same shape as the log worker, but it receives the NumberRepo instead of the search log
    // repository.
    factory(named<CacheCleanupWorker>()) { (workerParams: WorkerParameters) ->
        CacheCleanupWorker(
            get<Context>(),
            workerParams,
            get<NumberRepo>()
        )
    } bind ListenableWorker::class
}
